/*
 * Shows the district's resident list in a pull-to-refresh RecyclerView and lets an administrator
 * edit, delete or audit each row. The list is fetched from admin/districtUserList on each onResume
 * and on each pull-down. A successful response either creates the adapter on the first load or
 * replaces its data on later loads. Each row's status decides whether the edit/delete buttons or
 * an audit label show, and tapping a pending row opens ResidentAuditActivity. Deleting goes
 * through a confirm dialog, calls admin/districtUserDelete with the row id, then reloads the list.
 */
package com.example.registrytool.mine.resident;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.DistrictUserBean;
import com.example.registrytool.custom.DataUtils;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * mContext, mapParam, the request helpers, enterActivity and the dialog objects used below are not
 * declared here, so they come from the base class chain.
 */
public class ResidentManageActivity extends BaseRecedeActivity {

    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_manage)
    RecyclerView recyclerView;

    /**
     * Null until the first load that returns a non-empty list, then reused, so later loads only
     * swap its data instead of building a new adapter.
     */
    private MyAdapter adapter;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_manage_recyclerview_refresh;
    }

    @Override
    protected String getAppBarTitle() {
        return "住户管理";
    }

    @Override
    protected String getAppBarRight() {
        // No right-hand app bar action, and getClickBarRight likewise returns no listener.
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife must fill the @BindView fields before anything touches swipeRefreshLayout or
        // recyclerView.
        ButterKnife.bind(this);
        viewViewById(true);
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();

        recyclerView.setBackgroundResource(R.drawable.button_white_five_button);

        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is closed at once, not when the request ends, so it does not show
                // request progress while the reload below runs.
                refreshlayout.finishRefresh();
                onAdminDistrictUserList();
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // No next page is requested here, so pulling up only closes the footer again.
                refreshlayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume also refreshes the list after returning from the edit or audit
        // screens.
        onAdminDistrictUserList();
    }

    //用户-住户管理列表
    private void onAdminDistrictUserList() {
        // Sends a GET with the shared mapParam. Code 0 with a non-empty list shows the rows. Null
        // data, a null list or an empty list hide the RecyclerView without a message. A non-zero
        // code hides it and toasts the server message.
        requestGet("admin/districtUserList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                DistrictUserBean districtUserBean = JSON.parseObject(data, DistrictUserBean.class);
                if (districtUserBean.getCode() == 0) {

                    DistrictUserBean.DataBean dataBean = districtUserBean.getData();
                    if (dataBean == null) {
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }

                    if (dataBean.getDistrictUserList() == null) {
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }

                    if (dataBean.getDistrictUserList().size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }

                    recyclerView.setVisibility(View.VISIBLE);
                    List<DistrictUserBean.DataBean.DistrictUserListBean> districtUserListBeans = dataBean.getDistrictUserList();
                    // The first load attaches the layout manager and the adapter; later loads keep
                    // both and only pass the new list to setNewData.
                    if (adapter == null) {
                        adapter = new MyAdapter(R.layout.item_resident_manage_view, districtUserListBeans);

                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        recyclerView.setAdapter(adapter);
                    }else{
                        adapter.setNewData(districtUserListBeans);
                        adapter.notifyDataSetChanged();
                    }

                }else{
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, districtUserBean.getMsg());
                }
            }

            // A failed request leaves the current rows and their visibility as they were.
            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {

            }
        });
    }

    //住户/员工删除
    private void onAdminDistrictUserDelete(String id) {
        // The row id goes into the shared mapParam and is then sent to admin/districtUserDelete.
        mapParam.put("id", id);
        requestDelete("admin/districtUserDelete", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                // The server message is toasted and the list reloaded whatever the response code,
                // so a rejected delete still triggers a refresh.
                ToastUtil.showToast(mContext, baseBean.getMsg());

                onAdminDistrictUserList();
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {

            }
        });
    }

    //列表
    private class MyAdapter extends BaseItemDraggableAdapter<DistrictUserBean.DataBean.DistrictUserListBean, BaseViewHolder> {

        /**
         * Hands the row layout and the first list to BaseItemDraggableAdapter, which holds the
         * list as its data.
         */
        public MyAdapter(int layoutResId, List<DistrictUserBean.DataBean.DistrictUserListBean> districtUserListBeans) {
            super(layoutResId, districtUserListBeans);
        }

        /**
         * Runs for each row as it is bound. Every visibility and listener is set again on each
         * call, so a recycled view does not keep values from its previous row.
         */
        @Override
        protected void convert(BaseViewHolder helper, final DistrictUserBean.DataBean.DistrictUserListBean item) {
           ((TextView) helper.getView(R.id.tv_resident_name)).setText(item.getName());
           ((TextView) helper.getView(R.id.tv_resident_location)).setText(item.getAddress());

           //手机号码保护处理
           ((TextView) helper.getView(R.id.tv_resident_phone)).setText(DataUtils.getSafeCallNumber(item.getMobile()));
            //类型为"1"时显示类型标识
            ImageView imageViewType = helper.getView(R.id.iv_resident_type);
            // The type is compared as a string. Only exactly "1" shows the badge, and any other
            // value hides it again on a recycled row.
            if (item.getType().equals("1")) {
                imageViewType.setVisibility(View.VISIBLE);
            }else{
                imageViewType.setVisibility(View.GONE);
            }

            //头像
            ImageView imageView = helper.getView(R.id.iv_resident_head);
            // A null or empty head URL loads the icon_gate drawable instead, so a recycled row
            // does not keep the previous avatar.
            if (TextUtils.isEmpty(item.getHead())) {
               Glide.with(mContext).load(R.drawable.icon_gate).into(imageView);
            }else{
               Glide.with(mContext).load(item.getHead()).into(imageView);
            }

            //审核状态
            LinearLayout linearLayout = helper.getView(R.id.ll_resident_manage_operation);
            TextView tvAudit = helper.getView(R.id.tv_resident_manage_audit);
            // Status 0 (pending) shows the audit label as 待审核 and hides edit/delete.
            // Status 1 shows edit/delete. Any other value is treated as rejected.
            if (item.getStatus() == 0) {
                tvAudit.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
                tvAudit.setText("待审核");
                tvAudit.setTextColor(mContext.getResources().getColor(R.color.colorEE8210));
            }else if (item.getStatus() == 1) {
                tvAudit.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
            }else {
                // Example: status 2 reaches this branch and shows 已拒绝 in grey, and so would 3 or
                // -1.
                tvAudit.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);

                tvAudit.setText("已拒绝");
                tvAudit.setTextColor(mContext.getResources().getColor(R.color.colorBBBBBB));
            }

            //住户编辑
            helper.getView(R.id.tv_resident_redact).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle mBundle = new Bundle();
                    // Appending "" turns each value into a string for the Bundle, and a null value
                    // becomes the text "null". The type is passed as it is. ResidentRedactActivity
                    // reads these same keys in onInstantiation.
                    mBundle.putString("id", item.getId() + "");
                    mBundle.putString("building", item.getBuilding() + "");
                    mBundle.putString("unit", item.getUnit() + "");
                    mBundle.putString("floor", item.getFloor() + "");
                    mBundle.putString("room", item.getRoom() + "");
                    mBundle.putString("address", item.getAddress() + "");
                    mBundle.putString("name", item.getName() + "");
                    mBundle.putString("mobile", item.getMobile() + "");
                    mBundle.putString("type", item.getType());
                    enterActivity(mBundle, ResidentRedactActivity.class);
                }
            });

            //住户删除
            helper.getView(R.id.tv_resident_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete request is sent only from the dialog's confirm listener, which
                    // first dismisses the dialog and then passes this row's id.
                    bottomDialogCenter.onConfirmDialog("温馨提示", "删除住户", "取消", "确定", mContext).
                            setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    onAdminDistrictUserDelete(item.getId() + "");
                                }
                            });
                }
            });

            //住户审核
            helper.getView(R.id.ll_resident).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the row with status 0 opens ResidentAuditActivity with id, address,
                    // name and phone. Status 2 only shows a toast, and status 1 or any other value
                    // does nothing.
                    if (item.getStatus() == 0) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("id", item.getId() + "");
                        mBundle.putString("address", item.getAddress());
                        mBundle.putString("residentName", item.getName());
                        mBundle.putString("residentPhone", item.getMobile());
                        enterActivity(mBundle, ResidentAuditActivity.class);
                    }else if (item.getStatus() == 2) {
                        ToastUtil.showToast(mContext, "已拒绝申请，不可操作");
                    }
                }
            });
        }
    }
}
