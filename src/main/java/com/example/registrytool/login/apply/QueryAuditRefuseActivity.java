/*
 * Opened by LoginPhoneActivity's status "2" route. It puts the refusal text in a label and sends
 * the apply-again tap back to RegisteredIdentityActivity.
 */
package com.example.registrytool.login.apply;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.BaseMapActivity;
import com.example.registrytool.login.RegisteredIdentityActivity;

/**
 * 审核未通过：显示拒绝原因（extra "reason"），可重新申请
 */
public class QueryAuditRefuseActivity extends BaseMapActivity {

    @BindView(R.id.tv_refuse_reason)
    TextView tvRefuseReason;
    @BindView(R.id.tv_apply_again)
    TextView tvApplyAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_audit_refuse);
        ButterKnife.bind(this);
        // The label shows the "reason" extra exactly as the launching intent passed it.
        tvRefuseReason.setText(getIntent().getStringExtra("reason"));
        tvApplyAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterActivity(RegisteredIdentityActivity.class);  //身份登记
                // Finishing here means back from identity registration skips this screen.
                finish();
            }
        });
    }
}
