package com.example.registrytool.mine.register;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MenuStyleTextView;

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
        ButterKnife.bind(this);
        viewViewById(true);
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        stvRegisterReasons.setOnClickListener(this);
        stvRegisterOwner.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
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

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }
}
