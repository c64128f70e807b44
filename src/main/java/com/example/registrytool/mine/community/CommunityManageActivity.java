/*
 * Shows the building list fetched from "admin/buildingList" in a RecyclerView and lets the admin
 * add, edit or delete a building. onResume reloads the list each time the screen comes to the
 * front, so returning from the add or edit screen shows current data. Each row's edit button packs
 * that row's fields into a Bundle for CommunityRedactActivity. Each row's delete button asks for
 * confirmation, calls "admin/buildingDelete" and then reloads the list. The adapter is built on
 * the first non-empty response and reused after that.
 */
package com.example.registrytool.mine.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.BuildingBean;
import com.example.registrytool.bean.KeeperBean;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

import java.util.List;

/**
 * 楼座管理
 */
public class CommunityManageActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.rv_manage)
    RecyclerView recyclerView;
    @BindView(R.id.tv_manage)
    TextView tvManage;
    /**
     * Stays null until the first non-empty list response creates it; later responses replace its
     * data instead of building a new adapter.
     */
    private MyAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_manage_recyclerview;
    }

    @Override
    protected String getAppBarTitle() {
        return "楼座管理";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        viewViewById(true);
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // This text view acts as the "add building" button; onClick sends its id to
        // CommunityAddActivity.
        tvManage.setOnClickListener(this);
        tvManage.setText("添加楼座");
        tvManage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        // The reload happens here rather than in onCreate, so the list refreshes after the user
        // comes back from adding, editing or deleting.
        super.onResume();
        //楼座列表
        onAdminBuildingList();
    }

    /**
     * 楼座管理-楼座列表
     */
    private void onAdminBuildingList() {
        // The onStart, onFinish and onError callbacks are empty, so a failed request leaves the
        // list as it was and shows no message.
        requestGet("admin/buildingList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onSuccess(String response) {
                BuildingBean bean = JSON.parseObject(response, BuildingBean.class);
                // A nonzero code counts as failure: the list is hidden and the server's message is
                // toasted. A null data object, a null list or an empty list also hide the list,
                // but without a message.
                if (bean.getCode() != 0) {
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, bean.getMsg());
                    return;
                }
                BuildingBean.DataBean data = bean.getData();
                if (data == null) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                if (data.getBuildingList() == null) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                if (data.getBuildingList().size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                //刷新列表
                recyclerView.setVisibility(View.VISIBLE);
                List<BuildingBean.DataBean.BuildingListBean> buildingList = data.getBuildingList();
                // The first success creates the adapter and layout manager; later ones swap the
                // rows in with setNewData and redraw with notifyDataSetChanged.
                if (adapter == null) {
                    adapter = new MyAdapter(R.layout.item_community_manage_view, buildingList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setNewData(buildingList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void onAdminBuildingDelete(String id) {
        // Puts the id of the building to delete into the shared parameter map before the DELETE
        // request.
        mapParam.put("id", id);
        requestDelete("admin/buildingDelete", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onSuccess(String response) {
                // The message is toasted whatever the code is, and the list is reloaded afterwards
                // in both cases.
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext, bean.getMsg());
                onAdminBuildingList();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only tv_manage is handled; clicks from any other id fall through and do nothing.
        switch (view.getId()) {
            case R.id.tv_manage:
                enterActivity(CommunityAddActivity.class);
                break;
        }
    }

    /**
     * Binds one BuildingListBean per row from item_community_manage_view; each row's edit and
     * delete listeners capture that row's bean.
     */
    private class MyAdapter extends BaseItemDraggableAdapter<BuildingBean.DataBean.BuildingListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<BuildingBean.DataBean.BuildingListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BuildingBean.DataBean.BuildingListBean data) {
            TextView tvCommunityName = helper.getView(R.id.tv_community_name);
            TextView tvCommunityLocation = helper.getView(R.id.tv_community_location);
            tvCommunityName.setText(data.getName());
            // For example, floor 18 and unit 2 give "共18层    2个单元".
            tvCommunityLocation.setText("共" + data.getFloor() + "层" + "    " + data.getUnit() + "个单元");
            //编辑楼座
            helper.getView(R.id.tv_community_redact).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getKeeper() is a JSON array of keepers. Names are joined with "、" for
                    // display and ids with "," for the request. For example, ids 5 and 8 named A
                    // and B give "A、B" and "5,8". The trailing one-character separator is cut off
                    // below; an empty array "[]" gives two empty strings.
                    String nameKeeper = "";
                    String keeper = "";
                    // A null or empty keeper string skips parsing, so both strings stay empty.
                    if (!TextUtils.isEmpty(data.getKeeper())) {
                        List<KeeperBean> keeperBeans = JSONArray.parseArray(data.getKeeper()).toJavaList(KeeperBean.class);
                        for (KeeperBean bean : keeperBeans) {
                            nameKeeper = nameKeeper + bean.getName() + "、";
                            keeper = keeper + bean.getId() + ",";

                        }
                        // This guard stops the trim from running on empty strings, where length()
                        // - 1 would be -1.
                        if (!keeperBeans.isEmpty()) {
                            nameKeeper = nameKeeper.substring(0, nameKeeper.length() - 1);
                            keeper = keeper.substring(0, keeper.length() - 1);
                        }
                    }
                    Bundle bundle = new Bundle();
                    // All numeric fields are sent as strings. CommunityRedactActivity reads back
                    // these same keys and parses "room" as an integer.
                    bundle.putString("id", data.getId() + "");
                    bundle.putString("name", data.getName());
                    bundle.putString("floor", data.getFloor() + "");
                    bundle.putString("unit", data.getUnit() + "");
                    bundle.putString("room", data.getRoom() + "");
                    bundle.putString("keeper", keeper);
                    bundle.putString("nameKeeper", nameKeeper);
                    enterActivity(bundle, CommunityRedactActivity.class);
                }
            });
            //删除楼座信息
            helper.getView(R.id.tv_community_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is attached to the view returned by onConfirmDialog. On confirm
                    // the dialog is dismissed first, and then the delete request for this row's id
                    // is sent.
                    bottomDialogCenter.onConfirmDialog("温馨提示", "删除此楼座", "取消", "确定", mContext).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            //请求
                            onAdminBuildingDelete(data.getId() + "");
                        }
                    });
                }
            });
        }
    }
}
