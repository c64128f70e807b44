/*
 * Decides where the app goes at launch. A stored consent flag and a stored token choose between
 * three paths: showing the privacy statement dialog, logging in again with the token, or opening
 * the phone login screen after a short delay. Consent is saved as "YES" once the dialog is
 * accepted, so later launches skip the dialog. With a token, onAdminLogin posts it with device
 * details to admin/Login and routes by the returned account status. Without one, jumpSplash
 * schedules the login screen on a Handler, and onDestroy clears that Handler.
 */
package com.example.registrytool.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.AppUtil;
import com.example.registrytool.custom.DeviceIdUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.dialog.BottomDialogCenter;
import com.example.registrytool.custom.view.BaseActivity;
import com.example.registrytool.custom.view.BaseMapActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.login.apply.QueryAuditJoinActivity;
import com.example.registrytool.login.apply.QueryAuditRefuseActivity;

public class SplashActivity extends BaseMapActivity {

    private Handler.Callback callback;
    private Handler handler;
    /**
     * Login type sent with every token login from this screen; nothing in the class changes it.
     */
    private String type = "t";
    private String token;
    private String IMEI;
    private String version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Both values are read with "" as the default, so a first launch has no consent and no
        // token.
        String statement = (String) SPUtil.getData(mContext, "Statement", "");
        token = (String) SPUtil.getData(mContext, "TOKEN", "");
        // Consent already given: the dialog is skipped and the stored token alone decides between
        // token login and the delayed login screen.
        if (statement.equals("YES")) {
            if (!TextUtils.isEmpty(token)) {
                onAdminLogin();
            } else {
                jumpSplash();
            }
            SPUtil.saveData(mContext, "Statement", "YES");
        } else {
            bottomDialogCenter = new BottomDialogCenter();
            // No consent yet: nothing else runs until the dialog button is pressed. That press
            // takes the same token branch as above and then records consent.
            bottomDialogCenter.onStatement("https://privacy.example/policy.html", mContext).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialogCenter.bottomDialog.dismiss();
                    if (!TextUtils.isEmpty(token)) {
                        onAdminLogin();
                    } else {
                        jumpSplash();
                    }
                    SPUtil.saveData(mContext, "Statement", "YES");
                }
            });
        }

    }

    private void onAdminLogin() {
        // Device id and version name are read fresh on each call. They go with the stored token
        // and the fixed type into the inherited mapParam that requestPostLogin receives.
        IMEI = DeviceIdUtil.getDeviceId(mContext);
        version = AppUtil.getVersionName(mContext);
        mapParam.put("IMEI", IMEI);
        mapParam.put("version", version);
        mapParam.put("type", type);
        mapParam.put("token", token);
        requestPostLogin("admin/Login", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                LoginBean loginBean = JSON.parseObject(data, LoginBean.class);
                // Code 0 means the token was accepted. The account data and the token returned by
                // the server replace the stored ones before any routing, so later screens read the
                // new values.
                if (loginBean.getCode() == 0) {
                    ParamConstant.FragmentView = "登记";
                    LoginBean.DataBean dataBean = loginBean.getData();
                    LoginBean.DataBean.AdminBean adminBean = dataBean.getAdmin();
                    SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(dataBean));
                    SPUtil.saveData(mContext, "TOKEN", dataBean.getAdmin().getToken());
                    // 未加入任何小区的账号禁止登录登记工具
                    if (adminBean.getDistrictId() == 0) {
                        // Both stored values are cleared, so the next launch finds no token and
                        // lands on phone login instead of repeating this login.
                        SPUtil.saveData(mContext, "TOKEN", "");
                        SPUtil.saveData(mContext, "loginBean", "");
                        enterActivity(LoginPhoneActivity.class);
                        finish();
                        return;
                    }
                    // Status picks the screen: "0" waits for join review, "1" opens the home
                    // screen, and "2" shows the refusal with the server's reason. Any other value
                    // is only shown in a toast before the splash finishes.
                    if (dataBean.getAdmin().getStatus().equals("0")) {
                        enterActivity(QueryAuditJoinActivity.class);
                    } else if (dataBean.getAdmin().getStatus().equals("1")) {
                        enterActivity(HomeActivity.class);
                    } else if (dataBean.getAdmin().getStatus().equals("2")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("reason", adminBean.getReason());
                        enterActivity(bundle, QueryAuditRefuseActivity.class);
                    } else {
                        ToastUtil.showToast(mContext, "登录错误，请联系客服  错误码:Status " + dataBean.getAdmin().getStatus());
                    }
                } else {
                    // A non-zero code drops the stored token, so the next launch goes to phone
                    // login instead of retrying it.
                    ToastUtil.showToast(mContext, loginBean.getMsg());
                    SPUtil.saveData(mContext, "TOKEN", "");
                    enterActivity(LoginPhoneActivity.class);
                    BaseActivity.exit();
                    return;
                }
                finish();
            }

            @Override
            public void onError() {
                // A failed request opens phone login but keeps the stored token, so the next
                // launch tries the same token again.
                enterActivity(LoginPhoneActivity.class);
                BaseActivity.exit();
                finish();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void jumpSplash() {
        // The callback runs on the thread that created the Handler, here the main thread running
        // onCreate. It opens phone login and closes the splash.
        callback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                startActivity(new Intent(SplashActivity.this, LoginPhoneActivity.class));
                finish();
                return false;
            }

        };
        handler = new Handler(callback);
        // One empty message delayed by 1000 ms keeps the splash on screen for one second before
        // the login screen replaces it.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before the delay ends opens no login screen.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
