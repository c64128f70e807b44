/*
 * Collects a name, phone number and post for joining one district and submits them for review. The
 * district id arrives in the launching intent under "id". The post comes back from a bottom dialog
 * as an EventBus event, which fills the post field. On submit the three inputs are checked in
 * order, the post label becomes a numeric type code, and a PUT to admin/adminUserAddVerify is
 * sent. Success leaves for the join-review screen. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.example.registrytool.login.apply;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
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
import com.example.registrytool.custom.view.BaseActivity;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Clicks on the post field and on the submit button both arrive in onClick, which switches on the
 * view id.
 */
public class CommunityJoinActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.stv_join_name)
    CustomEditView stvJoinName;
    @BindView(R.id.stv_join_phone)
    CustomEditView stvJoinPhone;
    @BindView(R.id.stv_join_post)
    MenuStyleTextView stvJoinPost;
    @BindView(R.id.tv_community_join)
    TextView tvCommunityJoin;
    /**
     * These are filled from the inputs on each submit click and read later by
     * onAdminAdminUserAddVerify.
     */
    private String name;
    private String mobile;
    private String type;
    /**
     * Id string put in the bundle by the community list; it is sent unchanged as districtId.
     */
    private String districtId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_community_join;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        viewViewById(true);
        /**
         * 注册EventBus
         */
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // getExtras() must be non-null here, so the activity has to be started with a bundle
        // holding "id".
        districtId = getIntent().getExtras().getString("id");
        stvJoinName.getHintRightEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});//限制长度
        stvJoinPhone.getHintRightEditText().setInputType(InputType.TYPE_CLASS_NUMBER);//数字输入
        stvJoinPost.setOnClickListener(this);
        tvCommunityJoin.setOnClickListener(this);
    }

    @Override
    protected String getAppBarTitle() {
        return "加入小区";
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
        switch (v.getId()) {
            case R.id.stv_join_post:
                // Opens the post picker. The chosen post is not returned here; it arrives later in
                // onEventMainThread.
                bottomDialogBottom.onEmployeePostDialog(mContext, "非管理员");
                break;
            case R.id.tv_community_join:
                // Checks run in this order: name, then phone, then post. The first empty one stops
                // the submit with a toast.
                name = stvJoinName.getRightEditText();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(mContext, "请输入姓名");
                    return;
                }
                mobile = stvJoinPhone.getRightEditText();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showToast(mContext, "请输入手机号");
                    return;
                }
                type = stvJoinPost.getRightText();
                if (TextUtils.isEmpty(type)) {
                    ToastUtil.showToast(mContext, "请选择职务");
                    return;
                } else {
                    // Post labels map to type codes: 管家 to "2", 门卫 to "1", 主管 to "4". For example,
                    // choosing 门卫 sends type "1".
                    if (type.equals("管家")) {
                        type = "2";
                    } else if (type.equals("门卫")) {
                        type = "1";
                    } else if (type.equals("主管")) {
                        type = "4";
                    } else {
                        // Any other label clears type, resets the field to its prompt and blocks
                        // the submit.
                        type = "";
                        stvJoinPost.setRightText("请选择职务");
                        ToastUtil.showToast(mContext, "获取职务失败，请重新选择职务");
                        return;
                    }
                }
                onAdminAdminUserAddVerify();
                break;
        }
    }

    private void onAdminAdminUserAddVerify() {
        // All four values go into the inherited mapParam under the names the request sends.
        mapParam.put("name", name);
        mapParam.put("mobile", mobile);
        mapParam.put("districtId", districtId);
        mapParam.put("type", type);
        requestPut("admin/adminUserAddVerify", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                if (baseBean.getCode() == 0) {
                    // On code 0, BaseActivity.exit() is called before the review screen opens. A
                    // non-zero code keeps the form open and shows the server message.
                    BaseActivity.exit();
                    enterActivity(QueryAuditJoinActivity.class);
                } else {
                    ToastUtil.showToast(mContext, baseBean.getMsg());
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 接收职务选择结果并显示
     *
     * @param event 选择事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final AnyEventType event) {
        // Delivered on the main thread, so the field can be updated directly. Only events tagged
        // "职务" are handled. An empty value leaves the field unchanged and asks the user to pick
        // again.
        if (event != null) {
            if (event.getDataA().equals("职务")) {
                if (TextUtils.isEmpty(event.getDataB())) {
                    ToastUtil.showToast(mContext, "职务选择获取失败，请重试!");
                } else {
                    stvJoinPost.setRightText(event.getDataB());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
