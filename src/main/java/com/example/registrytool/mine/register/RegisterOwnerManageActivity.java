/*
 * Edits four owner registration settings of the district. onInstantiation fetches the current
 * values into two switches and two menu rows. Tapping either menu row opens a choice dialog, and
 * its pick comes back as an EventBus event that overwrites the row's text. The confirm button
 * sends all four values and closes the screen once the server accepts them. Switch states travel
 * as "1" and "0", so a value saved here loads back in the same state.
 */
package com.example.registrytool.mine.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.SwitchStyleTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The district's owner registration rules: manual review, audit condition, exemption frequency
 * and night review. Read from admin/getAdminInfo, saved with admin/districtUpdate.
 */
public class RegisterOwnerManageActivity extends BaseRecedeActivity implements View.OnClickListener {
    /**
     * Only the two menu rows and the confirm button get listeners below; the switches are read
     * directly from their checked state when saving.
     */
    @BindView(R.id.stv_manually_review_owner)
    SwitchStyleTextView stvManuallyReview;
    @BindView(R.id.stv_audit_condition_owner)
    MenuStyleTextView stvAuditCondition;
    @BindView(R.id.stv_audit_exemption_frequency_owner)
    MenuStyleTextView stvAuditExemptionFrequency;
    @BindView(R.id.stv_night_scene_owner)
    SwitchStyleTextView stvNightSceneOwner;
    @BindView(R.id.tv_owner_manage_confirm)
    TextView tvOwnerManageConfirm;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register_owner_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        viewViewById(true);
        // EventBus rejects a second registration of the same object, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        stvAuditCondition.setOnClickListener(this);
        stvAuditExemptionFrequency.setOnClickListener(this);
        tvOwnerManageConfirm.setOnClickListener(this);
        // Loading runs after the listeners are set, and the response writes into the bound views,
        // so binding must already be done.
        onAdminGetAdminInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_audit_condition_owner:
                bottomDialogBottom.onRegisterCallerConditionDialog("审核条件", mContext);
                break;
            case R.id.stv_audit_exemption_frequency_owner:
                bottomDialogBottom.onRegisterCallerFrequencyDialog("免审频次", mContext);
                break;
            case R.id.tv_owner_manage_confirm:
                onDistrictUpdate();
                break;
        }
    }

    /**
     * 读取小区的业主登记设置, switches on for "1"
     */
    private void onAdminGetAdminInfo() {
        // Failures other than a non-zero code reach the empty onError and leave the views as they
        // were.
        requestGet("admin/getAdminInfo", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                LoginBean loginBean = JSON.parseObject(result, LoginBean.class);
                if (loginBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, loginBean.getMsg());
                    return;
                }
                LoginBean.DataBean.DistrictDetailBean detail = loginBean.getData().getDistrictDetail();
                // Any other value, null included, leaves the switch unchecked, because
                // "1".equals(null) is false.
                stvManuallyReview.getHintRightSwitch().setChecked("1".equals(detail.getOwnerVerify()));
                // The row texts are shown as the server sends them, and onDistrictUpdate sends
                // them back unchanged unless a dialog has replaced them.
                stvAuditCondition.setRightText(detail.getOwnerCondition());
                stvAuditExemptionFrequency.setRightText(detail.getOwnerFrequency());
                stvNightSceneOwner.getHintRightSwitch().setChecked("1".equals(detail.getOwnerNight()));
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

    /**
     * 保存业主登记设置
     */
    private void onDistrictUpdate() {
        // Values go into the shared mapParam; a checked switch becomes "1" and an unchecked one
        // "0".
        mapParam.put("ownerVerify", stvManuallyReview.getHintRightSwitch().isChecked() ? "1" : "0");
        mapParam.put("ownerCondition", stvAuditCondition.getRightText());
        mapParam.put("ownerFrequency", stvAuditExemptionFrequency.getRightText());
        mapParam.put("ownerNight", stvNightSceneOwner.getHintRightSwitch().isChecked() ? "1" : "0");
        requestPut("admin/districtUpdate", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                // The server's message is shown either way, but only code 0 closes the screen, so
                // a rejected save keeps the user's edits on screen.
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() == 0) finish();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // Events with an empty value are dropped before the tag is checked.
        if (event == null || TextUtils.isEmpty(event.getDataB())) return;
        // The tags match the titles passed to the two dialogs in onClick; any other tag changes
        // nothing.
        if (event.getDataA().equals("审核条件")) {
            stvAuditCondition.setRightText(event.getDataB());
        } else if (event.getDataA().equals("免审频次")) {
            stvAuditExemptionFrequency.setRightText(event.getDataB());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getAppBarTitle() {
        return "业主登记管理";
    }

    /**
     * No right-hand action in the app bar.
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
