/*
 * Shows one resident's application (name, phone and address taken from intent extras) and sends
 * the admin's approve or refuse decision. Approve sets status "1" and sends at once. Refuse opens
 * a dialog, whose text comes back as an EventBus event tagged "拒绝原因"; a non-empty reason sets
 * status "2" and sends. onAdminDistrictUserVerify sends status, reason and id, and closes the
 * screen when the reply code is 0. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.example.registrytool.mine.resident;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ========================住户申请审核
 */
public class ResidentAuditActivity extends BaseRecedeActivity implements View.OnClickListener {


    @BindView(R.id.stv_resident_name)
    MenuStyleTextView stvResidentName;
    @BindView(R.id.stv_resident_phone)
    MenuStyleTextView stvResidentPhone;
    @BindView(R.id.stv_resident_location)
    MenuStyleTextView stvResidentLocation;
    @BindView(R.id.tv_resident_audit_refuse)
    TextView tvResidentAuditRefuse;
    @BindView(R.id.tv_resident_audit_permit)
    TextView tvResidentAuditPermit;
    private String id;
    private String address;
    private String residentName;
    private String residentPhone;
    /**
     * Starts empty, so an approval with no prior refusal sends an empty reason. It keeps the last
     * refusal text typed, and later sends reuse it.
     */
    private String reason="";
    /**
     * Either "1" for approve or "2" for refuse; it is set just before each send.
     */
    private String status;

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected String getAppBarTitle() {
        return "审核";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_resident_audit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        viewViewById(true);
        // The check avoids a second registration, which EventBus rejects by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // Needs the extras id, address, residentName and residentPhone. The id is kept to be sent
        // with the decision.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        address = bundle.getString("address");
        residentName = bundle.getString("residentName");
        residentPhone = bundle.getString("residentPhone");
        stvResidentName.setRightText(residentName);
        stvResidentPhone.setRightText(residentPhone);
        stvResidentLocation.setRightText(address);
        tvResidentAuditRefuse.setOnClickListener(this);
        tvResidentAuditPermit.setOnClickListener(this);
    }

    /**
     * btn事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_resident_audit_permit://同意
                status="1";
                onAdminDistrictUserVerify();
                break;
            case R.id.tv_resident_audit_refuse://暂不同意
                // Nothing is sent here; the refusal goes out only when the dialog's event reaches
                // onEventMainThread.
                bottomDialogCenter.onReasonsRefusalDialog(mContext, "拒绝理由", "输入拒绝理由", "取消", "确定");
                break;
        }

    }

    private void onAdminDistrictUserVerify() {
        mapParam.put("status", status);
        mapParam.put("reason", reason);
        mapParam.put("id", id);
        requestPut("admin/districtUserVerify", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // Code 0 closes the screen. Any other code only shows the message and leaves the
                // screen open, so the decision can be sent again.
                if (baseBean.getCode() == 0) {
                    finish();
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

    //接收广播
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        if (event != null) {
            // Only events whose first value equals "拒绝原因" are handled, and getDataA must not be
            // null. An empty or null reason shows a retry toast and sends nothing. For example,
            // dataB "信息不全" sets status "2" and sends that text as the reason.
            if (event.getDataA().equals("拒绝原因")) {
                if (TextUtils.isEmpty(event.getDataB())) {
                    ToastUtil.showToast(mContext, "拒绝申请失败，请重试!");
                    return;
                } else {
                    status="2";
                    reason= event.getDataB();
                    onAdminDistrictUserVerify();
                }
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
