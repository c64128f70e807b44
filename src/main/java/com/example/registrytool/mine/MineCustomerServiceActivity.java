/*
 * Shows a terms screen with four entries that each open a web page, plus an account cancellation
 * button. Each entry writes a title and an address into one shared Bundle and passes it to
 * WebViewHtmlActivity through enterActivity. Cancellation asks for confirmation, then blanks the
 * stored token and login data and marks logout as yes in SPUtil. After that it calls
 * BaseActivity.exit and opens the phone login screen. The base class gets the layout from
 * getLayoutResId and the bar title from getAppBarTitle.
 */
package com.example.registrytool.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.registrytool.R;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseActivity;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.WebViewHtmlActivity;
import com.example.registrytool.login.LoginPhoneActivity;

/**
 * 服务条款
 */
public class MineCustomerServiceActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.tv_user_agreement)
    MenuStyleTextView tvUserAgreement;

    @BindView(R.id.tv_privacy_policy)
    MenuStyleTextView tvPrivacyPolicy;

    @BindView(R.id.tv_personal_information_list)
    MenuStyleTextView tvPersonalInformationList;

    @BindView(R.id.tv_third_party_list)
    MenuStyleTextView tvThirdPartyList;

    @BindView(R.id.tv_logout)
    TextView tvLogout;

    /**
     * Created once in onCreate and reused by every entry. Each tap overwrites the same two keys,
     * title and urlAddress, so no earlier value carries over.
     */
    private Bundle bundle;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected String getAppBarTitle() {
        return "服务条款";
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
        // Binding must come before the listener and colour calls below, because those calls
        // dereference the bound fields.
        ButterKnife.bind(this);
        viewViewById(true);
        bundle = new Bundle();

        tvUserAgreement.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        tvPersonalInformationList.setOnClickListener(this);
        tvThirdPartyList.setOnClickListener(this);
        tvLogout.setOnClickListener(this);

        // setLeftTextColor is applied only to the four MenuStyleTextView entries, not to tvLogout,
        // which is a plain TextView.
        tvUserAgreement.setLeftTextColor();
        tvPrivacyPolicy.setLeftTextColor();
        tvPersonalInformationList.setLeftTextColor();
        tvThirdPartyList.setLeftTextColor();

        onAgreementList();  //协议列表
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_agreement:  //用户协议
                bundle.putString("title", "用户协议");
                bundle.putString("urlAddress", "https://web.registrytool.example/djb/xmg_privacy.html");
                enterActivity(bundle, WebViewHtmlActivity.class);
                break;
            case R.id.tv_privacy_policy:  //隐私政策
                bundle.putString("title", "隐私政策");
                bundle.putString("urlAddress", "https://web.registrytool.example/djb/xmg_policy.html");
                enterActivity(bundle, WebViewHtmlActivity.class);
                break;
            case R.id.tv_personal_information_list:  //个人信息收集清单
                bundle.putString("title", "个人信息收集清单");
                bundle.putString("urlAddress", "https://web.registrytool.example/djb/xmg_grxxsjqd.html");
                enterActivity(bundle, WebViewHtmlActivity.class);
                break;
            case R.id.tv_third_party_list:
                bundle.putString("title", "第三方信息共享清单");
                bundle.putString("urlAddress", "https://web.registrytool.example/djb/xmg_dsfxxgxqd.html");
                enterActivity(bundle, WebViewHtmlActivity.class);
                break;
            case R.id.tv_logout:  //注销
                // Uses the inherited bottomDialogCenter. The listener set on the returned view
                // carries out the cancellation steps.
                bottomDialogCenter.onRedConfirmDialog("温馨提示",
                        "注销后所有信息将被清空\n是否确认注销", "否",
                        "是", mContext).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtil.showToast(mContext, "注销账号");
                        bottomDialogCenter.bottomDialog.dismiss();
                        // TOKEN and loginBean are overwritten with empty strings rather than
                        // removed, and logout is stored as the string yes. Readers of these keys
                        // see those values from then on.
                        SPUtil.saveData(mContext, "TOKEN", "");
                        SPUtil.saveData(mContext, "loginBean", "");
                        SPUtil.saveData(mContext, "logout", "yes");
                        BaseActivity.exit();  //退出所有的activity
                        enterActivity(LoginPhoneActivity.class);
                    }
                });
                break;
        }
    }

    /**
     * 协议列表
     */
    private void onAgreementList() {

    }
}
