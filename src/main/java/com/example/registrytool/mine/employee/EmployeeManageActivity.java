package com.example.registrytool.mine.employee;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.AdminUserBean;
import com.example.registrytool.bean.BaseBean;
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
 * Describe: 员工管理
 */
public class EmployeeManageActivity extends BaseRecedeActivity {
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_manage)
    RecyclerView recyclerView;

    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        viewViewById(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_manage_recyclerview_refresh;
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        recyclerView.setBackgroundResource(R.drawable.button_white_five_button);


        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                onAdminAdminUserList();
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        onAdminAdminUserList();
    }


    //获取管理员列表
    private void onAdminAdminUserList() {
        requestGet("admin/adminUserList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                AdminUserBean baseBean = JSON.parseObject(data, AdminUserBean.class);
                if (baseBean.getCode() != 0) {
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, baseBean.getMsg());
                    return;
                }

                AdminUserBean.DataBean dataBean = baseBean.getData();
                if (dataBean == null) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }

                if (dataBean.getAdminUserList() == null) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }

                if (dataBean.getAdminUserList().size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }

                List<AdminUserBean.DataBean.AdminUserListBean> adminuserlist = dataBean.getAdminUserList();
                recyclerView.setVisibility(View.VISIBLE);
                if (adapter == null) {
                    adapter = new MyAdapter(R.layout.item_employee_manage_view, adminuserlist);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setNewData(adminuserlist);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    //删除管理员
    private void onAdminAdminUserDelete(String id) {
        mapParam.put("id", id);
        requestDelete("admin/adminUserDelete", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                onAdminAdminUserList();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    private class MyAdapter extends BaseItemDraggableAdapter<AdminUserBean.DataBean.AdminUserListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<AdminUserBean.DataBean.AdminUserListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final AdminUserBean.DataBean.AdminUserListBean itemBean) {
            TextView tv_employee_name = helper.getView(R.id.tv_employee_name);
            tv_employee_name.setText(itemBean.getName());

            TextView tv_employee_type = helper.getView(R.id.tv_employee_type);
            if (itemBean.getType() == 1) {
                tv_employee_type.setText("门卫");
            } else if (itemBean.getType() == 2) {
                tv_employee_type.setText("管家");
            } else if (itemBean.getType() == 3) {
                tv_employee_type.setText("管理员");
            } else if (itemBean.getType() == 4) {
                tv_employee_type.setText("主管");
            }

            TextView tv_employee_phone = helper.getView(R.id.tv_employee_phone);
            tv_employee_phone.setText(itemBean.getMobile());

            LinearLayout llayout = helper.getView(R.id.ll_employee_manage_operation);
            TextView tv_employee_manage_audit = helper.getView(R.id.tv_employee_manage_audit);

            if (itemBean.getStatus() == 0) {
                tv_employee_manage_audit.setVisibility(View.VISIBLE);
                llayout.setVisibility(View.GONE);
                tv_employee_manage_audit.setText("待审核");
                tv_employee_manage_audit.setTextColor(mContext.getResources().getColor(R.color.colorEE8210));
            } else if (itemBean.getStatus() == 1) {
                tv_employee_manage_audit.setVisibility(View.GONE);
                llayout.setVisibility(View.VISIBLE);
            } else {
                tv_employee_manage_audit.setVisibility(View.VISIBLE);
                llayout.setVisibility(View.GONE);
                tv_employee_manage_audit.setText("已拒绝");
                tv_employee_manage_audit.setTextColor(mContext.getResources().getColor(R.color.colorBBBBBB));
            }

            helper.getView(R.id.tv_employee_redact).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle params = new Bundle();
                    params.putString("id", itemBean.getId() + "");
                    params.putString("type", itemBean.getType() + "");
                    params.putString("employeeName", itemBean.getName());
                    params.putString("employeePhone", itemBean.getMobile());
                    enterActivity(params, EmployeeRedactActivity.class);
                }
            });

            helper.getView(R.id.tv_employee_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialogCenter.onConfirmDialog("温馨提示", "删除此员工", "取消", "确定", mContext)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    onAdminAdminUserDelete(itemBean.getId() + "");
                                }
                            });
                }
            });

            LinearLayout ll_employee = helper.getView(R.id.ll_employee);
            ll_employee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemBean.getStatus() == 0) {
                        Bundle params = new Bundle();
                        params.putString("id", itemBean.getId() + "");
                        params.putString("type", itemBean.getType() + "");
                        params.putString("employeeName", itemBean.getName());
                        params.putString("employeePhone", itemBean.getMobile());
                        enterActivity(params, EmployeeAuditActivity.class);
                    } else if (itemBean.getStatus() == 2) {
                        ToastUtil.showToast(mContext, "已拒绝申请，不可操作");
                    }
                }
            });
        }
    }

    @Override
    protected String getAppBarTitle() {
        return "员工管理";
    }


    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }
}
