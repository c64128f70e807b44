/*
 * Shows a single confirm button that opens the identity registration screen and closes this one.
 */
package com.example.registrytool.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.BaseMapActivity;

/**
 * 小区已解散（服务器返回 602），重新进行身份登记
 */
public class DisbandCommunityActivity extends BaseMapActivity {

    @BindView(R.id.tv_disband_confirm)
    TextView tvDisbandConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disband_community);
        ButterKnife.bind(this);
        tvDisbandConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterActivity(RegisteredIdentityActivity.class);  //身份登记
                // Finishing after starting the next screen drops this one from the back stack, so
                // back does not return here.
                finish();
            }
        });
    }
}
