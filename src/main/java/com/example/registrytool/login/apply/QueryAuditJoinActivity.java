/*
 * Shows a screen whose cancel-audit button asks for confirmation and, on Yes, sends a delete
 * request to admin/adminUserDeleteVerify. A response code of 0 leads to BaseActivity.exit and then
 * the identity registration screen. Any other code shows the server's message in a prompt whose
 * button opens the home screen and then calls BaseActivity.exit. The layout is set and views are
 * bound in onCreate before the listener is attached.
 */
package com.example.registrytool.login.apply;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.custom.dialog.BottomDialogCenter;
import com.example.registrytool.custom.view.BaseActivity;
import com.example.registrytool.custom.view.BaseMapActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.login.RegisteredIdentityActivity;

/**
 * 查询审核加入
 */
public class QueryAuditJoinActivity extends BaseMapActivity implements View.OnClickListener {

    /**
     * Null until ButterKnife.bind runs in onCreate, so the listener can only be attached after
     * that call.
     */
    @BindView(R.id.tv_cancel_audit)
    TextView tvCancelAudit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_audit);
        ButterKnife.bind(this);

        tvCancelAudit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_audit:
                // A fresh dialog helper goes into the inherited bottomDialogCenter field so the
                // inner listener can reach its bottomDialog to dismiss it before the request
                // starts.
                bottomDialogCenter = new BottomDialogCenter();
                bottomDialogCenter.onConfirmDialog("温馨提示", "是否取消审核", "否",
                        "是", mContext).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomDialogCenter.bottomDialog.dismiss();
                        onAdminAdminUserDeleteVerify();  //取消审核
                    }
                });
                break;
        }
    }

    /**
     * 取消审核
     */
    private void onAdminAdminUserDeleteVerify() {
        // Sends the inherited mapParam as the request parameters. Only onSuccess acts; the start,
        // error and finish callbacks do nothing here.
        requestDelete("admin/adminUserDeleteVerify", mapParam, true,
                new MyProgressBaseActivity.RequestCallbackData() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(String json) {
                        final BaseBean baseBean = JSON.parseObject(json, BaseBean.class);
                        // Any non-zero code counts as failure. The message may carry HTML markup,
                        // so it is rendered through Html.fromHtml.
                        if (baseBean.getCode() != 0) {
                            bottomDialogCenter = new BottomDialogCenter();
                            bottomDialogCenter.onFixedPromptDialog(mContext, "温馨提示",
                                    Html.fromHtml(baseBean.getMsg()), "我知道了").setOnClickListener
                                    (new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            bottomDialogCenter.bottomDialog.dismiss();
                                            enterActivity(HomeActivity.class);
                                            BaseActivity.exit();  //退出所有的activity
                                        }
                                    });
                            // Returning here keeps the failure path from also opening the
                            // registration screen.
                            return;
                        }
                        // Here exit is called before the registration screen is started, whereas
                        // the failure path starts the home screen first and then calls exit.
                        BaseActivity.exit();  //退出所有的activity
                        enterActivity(RegisteredIdentityActivity.class);  //身份登记
                    }
                });
    }
}
