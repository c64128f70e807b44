package com.example.registrytool.mine.employee;

import android.os.Bundle;
import android.text.InputType;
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
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmployeeRedactActivity extends BaseRecedeActivity implements View.OnClickListener {
    @BindView(R.id.cev_employee_name)
    CustomEditView cevEmployeeName;
    @BindView(R.id.cev_employee_phone)
    CustomEditView cevEmployeePhone;
    @BindView(R.id.stv_employee_post)
    MenuStyleTextView stvEmployeePost;
    @BindView(R.id.tv_employee_confirm)
    TextView tvEmployeeConfirm;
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
        return R.layout.activity_employee_redact;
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

        cevEmployeeName.setRightEditText(employeeName);
        cevEmployeePhone.setRightEditText(employeePhone);
        cevEmployeePhone.getHintRightEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        stvEmployeePost.setOnClickListener(this);
        tvEmployeeConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_employee_post:
                bottomDialogBottom.onEmployeePostDialog(mContext, "管理员");
                break;
            case R.id.tv_employee_confirm:
                employeeName = cevEmployeeName.getRightEditText();
                if (TextUtils.isEmpty(employeeName)) {
                    ToastUtil.showToast(mContext, "请输入姓名");
                    return;
                }
                employeePhone = cevEmployeePhone.getRightEditText();
                if (TextUtils.isEmpty(employeePhone)) {
                    ToastUtil.showToast(mContext, "请输入电话");
                    return;
                }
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

                onAdminAdminUserUpdate();
                break;
        }
    }


    //编辑管理员
    private void onAdminAdminUserUpdate() {
        mapParam.put("name", employeeName);
        mapParam.put("mobile", employeePhone);
        mapParam.put("type", type);
        mapParam.put("id", id);

        requestPut("admin/adminUserUpdate", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() == 0) {
                    EmployeeRedactActivity.this.finish();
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
    }

    @Override
    protected String getAppBarTitle() {
        return "编辑";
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
