/*
 * Signs an administrator in with a phone number and an SMS code, then routes the account to one of
 * four screens. Both buttons share onClick, which first requires a phone number. The send-code
 * button calls onSendCode, and the login button also requires a code before it calls onAdminLogin.
 * Both requests put their values into the inherited mapParam and answer through a
 * RequestCallbackData whose onSuccess is the only callback with a body. A successful login stores
 * the returned data block and token with SPUtil before the next screen is chosen.
 */
package com.example.registrytool.login;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.AppUtil;
import com.example.registrytool.custom.DeviceIdUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseMapActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.login.apply.QueryAuditJoinActivity;
import com.example.registrytool.login.apply.QueryAuditRefuseActivity;

/**
 * 手机号 + 验证码登录
 */
public class LoginPhoneActivity extends BaseMapActivity implements View.OnClickListener {

    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_code)
    EditText etLoginCode;
    @BindView(R.id.tv_login_send_code)
    TextView tvLoginSendCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    /**
     * Sent as the "type" value of every login request; nothing in this class reassigns it.
     */
    private String type = "p";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        ButterKnife.bind(this);
        // The phone field gets a phone keypad and the code field a plain numeric one.
        etLoginPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        etLoginCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        tvLoginSendCode.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The number is read and checked before the switch, so an empty or all-space phone number
        // stops both buttons with the same toast.
        String mobile = etLoginPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast(mContext, "请输入手机号");
            return;
        }
        switch (v.getId()) {
            case R.id.tv_login_send_code:
                onSendCode(mobile);
                break;
            case R.id.tv_login:
                String code = etLoginCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast(mContext, "请输入验证码");
                    return;
                }
                onAdminLogin(mobile, code);
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void onSendCode(String mobile) {
        mapParam.put("mobile", mobile);
        requestGet("admin/sendCode", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                // A code of 0 means the SMS went out; any other code shows the server's message
                // instead.
                if (baseBean.getCode() == 0) {
                    ToastUtil.showToast(mContext, "验证码已发送");
                } else {
                    ToastUtil.showToast(mContext, baseBean.getMsg());
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 登录，结果按 SplashActivity 的规则跳转；未加入小区的账号去身份登记
     */
    private void onAdminLogin(String mobile, String code) {
        // The device ID and app version travel in the same request as the phone number and code.
        mapParam.put("IMEI", DeviceIdUtil.getDeviceId(mContext));
        mapParam.put("version", AppUtil.getVersionName(mContext));
        mapParam.put("type", type);
        mapParam.put("mobile", mobile);
        mapParam.put("code", code);
        requestPostLogin("admin/Login", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                LoginBean loginBean = JSON.parseObject(data, LoginBean.class);
                if (loginBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, loginBean.getMsg());
                    return;
                }
                // Set on every successful login, whichever screen follows.
                ParamConstant.FragmentView = "登记";
                LoginBean.DataBean dataBean = loginBean.getData();
                LoginBean.DataBean.AdminBean adminBean = dataBean.getAdmin();
                // Both values are saved before the route is chosen, so they are stored even when
                // the status is unknown and this screen stays open.
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(dataBean));
                SPUtil.saveData(mContext, "TOKEN", adminBean.getToken());
                // This test comes first, so a districtId of 0 wins over any status: an account
                // with districtId 0 and status "1" goes to identity registration, not
                // HomeActivity.
                if (adminBean.getDistrictId() == 0) {
                    enterActivity(RegisteredIdentityActivity.class);
                } else if (adminBean.getStatus().equals("0")) {
                    enterActivity(QueryAuditJoinActivity.class);
                } else if (adminBean.getStatus().equals("1")) {
                    enterActivity(HomeActivity.class);
                } else if (adminBean.getStatus().equals("2")) {
                    // The refusal reason goes in the "reason" extra that QueryAuditRefuseActivity
                    // reads.
                    Bundle bundle = new Bundle();
                    bundle.putString("reason", adminBean.getReason());
                    enterActivity(bundle, QueryAuditRefuseActivity.class);
                } else {
                    ToastUtil.showToast(mContext, "登录错误，请联系客服  错误码:Status " + adminBean.getStatus());
                    // Returning here skips finish(), so the login screen stays open for another
                    // try.
                    return;
                }
                // Reached only after one of the four routes, so back from the next screen does not
                // return here.
                finish();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
