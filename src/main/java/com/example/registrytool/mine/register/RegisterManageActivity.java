/*
 * Shows two menu rows, one for registration reasons and one for owner rules, each opening its own
 * screen. Each time the screen resumes, it fetches the admin info again and, on code 0, stores the
 * returned data through SPUtil. Because onResume also runs when the user returns from either
 * sub-screen, the stored copy is refreshed after each visit.
 */
package com.example.registrytool.mine.register;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

/**
 * 登记管理: opens the registration reasons and the owner registration rules.
 */
public class RegisterManageActivity extends BaseRecedeActivity implements View.OnClickListener {
    @BindView(R.id.stv_register_reasons)
    MenuStyleTextView stvRegisterReasons;
    @BindView(R.id.stv_register_owner)
    MenuStyleTextView stvRegisterOwner;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onInstantiation sets listeners on the bound rows, so the fields must be filled before it
        // runs.
        ButterKnife.bind(this);
        viewViewById(true);
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        stvRegisterReasons.setOnClickListener(this);
        stvRegisterOwner.setOnClickListener(this);
    }

    /**
     * The reasons screen reads the district from the stored loginBean, so it is stored again on
     * every return, with the reasons last saved.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The request runs on every resume, including the first showing. Its callbacks other than
        // onSuccess do nothing, so a failed fetch passes silently.
        requestGet("admin/getAdminInfo", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                // The response is parsed with fastjson, but the data is written back with
                // GsonUtils. A non-zero code leaves the stored value as it was and shows no
                // message.
                LoginBean loginBean = JSON.parseObject(result, LoginBean.class);
                if (loginBean.getCode() == 0) {
                    SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(loginBean.getData()));
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; any other id does nothing.
        switch (v.getId()) {
            case R.id.stv_register_reasons:
                enterActivity(RegisterReasonsManageActivity.class);
                break;
            case R.id.stv_register_owner:
                enterActivity(RegisterOwnerManageActivity.class);
                break;
        }
    }

    @Override
    protected String getAppBarTitle() {
        return "登记管理";
    }

    /**
     * No right-hand action in the app bar: both the label and its listener are null.
     */
    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }
}
