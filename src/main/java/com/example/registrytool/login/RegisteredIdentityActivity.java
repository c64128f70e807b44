/*
 * Shows two choices to an account that has no district: join an existing district or create a new
 * one. The layout comes from getLayoutResId, the bar title from getAppBarTitle, and both choices
 * are handled in onClick.
 */
package com.example.registrytool.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.login.apply.CommunityListActivity;
import com.example.registrytool.login.apply.CommunityRegisterActivity;

/**
 * 身份登记：未加入小区的账号选择加入小区或创建小区
 */
public class RegisteredIdentityActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.tv_identity_join)
    TextView tvIdentityJoin;
    @BindView(R.id.tv_identity_create)
    TextView tvIdentityCreate;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_registered_identity;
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
        // These calls use the bound views, so ButterKnife.bind must have filled the fields first.
        tvIdentityJoin.setOnClickListener(this);
        tvIdentityCreate.setOnClickListener(this);
    }

    @Override
    protected String getAppBarTitle() {
        return "身份登记";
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
    public void onClick(View v) {
        // Join opens CommunityListActivity and create opens CommunityRegisterActivity. This screen
        // is not finished, so back returns to it.
        switch (v.getId()) {
            case R.id.tv_identity_join:  //加入小区
                enterActivity(CommunityListActivity.class);
                break;
            case R.id.tv_identity_create:  //创建小区
                enterActivity(CommunityRegisterActivity.class);
                break;
        }
    }
}
