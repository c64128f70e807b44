package com.example.registrytool.mine.employee;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmployeeAuditActivity extends BaseRecedeActivity implements View.OnClickListener {
    @BindView(R.id.stv_employee_name)
    MenuStyleTextView stvEmployeeName;
    @BindView(R.id.stv_employee_phone)
    MenuStyleTextView stvEmployeePhone;
    @BindView(R.id.stv_employee_post)
    MenuStyleTextView stvEmployeePost;
    @BindView(R.id.tv_employee_audit_refuse)
    TextView tvEmployeeAuditRefuse;
    @BindView(R.id.tv_employee_audit_permit)
    TextView tvEmployeeAuditPermit;
    //员工工号
    private String id;
    //员工姓名
    private String employeeName;
    //职务
    private String employeePost;
    //员工电话
    private String employeePhone;
    //审核类型（1-通过、2-不通过）
    private String status;
    //拒绝原因
    private String reason = "";
    //管理员职务类型（1-门卫、2-管家、3-管理员、4-主管）
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        viewViewById(true);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_employee_audit;
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        Bundle params = getIntent().getExtras();
        id = params.getString("id");
        type = params.getString("type");
        employeeName = params.getString("employeeName");
        employeePhone = params.getString("employeePhone");
        if (type.equals("1")) {
            stvEmployeePost.setRightText("门卫");
        } else if (type.equals("2")) {
            stvEmployeePost.setRightText("管家");
        } else if (type.equals("3")) {
            stvEmployeePost.setRightText("管理员");
        } else if (type.equals("4")) {
            stvEmployeePost.setRightText("主管");
        }

        stvEmployeeName.setRightText(employeeName);
        stvEmployeePhone.setRightText(employeePhone);

        stvEmployeePost.setOnClickListener(this);
        tvEmployeeAuditRefuse.setOnClickListener(this);
        tvEmployeeAuditPermit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_employee_post:
                bottomDialogBottom.onEmployeePostDialog(mContext, "管理员");
                break;
            case R.id.tv_employee_audit_refuse:
                bottomDialogCenter.onReasonsRefusalDialog(mContext, "拒绝理由", "输入拒绝理由", "取消", "确定");
                break;
            case R.id.tv_employee_audit_permit:
                //审核通过
                status = "1";
                employeePost = stvEmployeePost.getRightText();
                if (TextUtils.isEmpty(employeePost)) {
                    ToastUtil.showToast(mContext, "请选择职务");
                    return;
                }
                if (employeePost.equals("管理员")) {
                    type = "3";
                } else if (employeePost.equals("管家")) {
                    type = "2";
                } else if (employeePost.equals("主管")) {
                    type = "4";
                } else {
                    type = "1";
                }
                onAdminAdminUserVerify();
                break;
        }
    }


    //审核管理员
    private void onAdminAdminUserVerify() {
        mapParam.put("status", status);
        mapParam.put("reason", reason);
        mapParam.put("id", id);
        mapParam.put("type", type);

        requestPut("admin/adminUserVerify", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() == 0) {
                    EmployeeAuditActivity.this.finish();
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


    //EventBus的返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        if (event != null) {
            if (event.getDataA().equals("职务")) {
                if (TextUtils.isEmpty(event.getDataB())) {
                    ToastUtil.showToast(mContext, "职务选择获取失败，请重试!");
                    return;
                }
                stvEmployeePost.setRightText(event.getDataB());
            }
        }
        if (event != null) {
            if (event.getDataA().equals("拒绝原因")) {
                if (TextUtils.isEmpty(event.getDataB())) {
                    ToastUtil.showToast(mContext, "拒绝申请失败，请重试!");
                    return;
                }
                status = "2";
                reason = event.getDataB();
                employeePost = stvEmployeePost.getRightText();
                if (TextUtils.isEmpty(employeePost)) {
                    ToastUtil.showToast(mContext, "请选择职务");
                    return;
                }
                if (employeePost.equals("管理员")) {
                    type = "3";
                } else if (employeePost.equals("管家")) {
                    type = "2";
                } else if (employeePost.equals("主管")) {
                    type = "4";
                } else {
                    type = "1";
                }
                onAdminAdminUserVerify();
            }
        }


    }

    @Override
    protected String getAppBarTitle() {
        return "审核";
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
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
