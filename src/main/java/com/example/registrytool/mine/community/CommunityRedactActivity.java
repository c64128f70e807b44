/*
 * Edits one building. It loads the values passed by CommunityManageActivity, lets the user change
 * the name, floor count, unit count, room count and bound stewards, and sends them to
 * "admin/buildingUpdate". The pickers and the steward dialog report back through EventBus events
 * handled in onEventMainThread. That handler updates both the displayed text and the fields floor,
 * unit, room and keeper, which are what the update request actually sends. Steward choices come
 * from "admin/adminUserList", filtered to users of type 2. Registration with EventBus happens in
 * onCreate and is undone in onDestroy.
 */
package com.example.registrytool.mine.community;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.AdminUserBean;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.BindingSelectionBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.dialog.BottomDialogBottom;
import com.example.registrytool.custom.selector.CommunityNumSelector;
import com.example.registrytool.custom.selector.HouseNumSelector;
import com.example.registrytool.custom.selector.UnitNumSelector;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑楼座
 */
public class CommunityRedactActivity extends BaseRecedeActivity implements View.OnClickListener {

    /**
     * This message value is queued on each selector's mHandler during setup.
     */
    private static final int MSG_LOAD_DATA = 1;
    @BindView(R.id.cev_community_name)
    CustomEditView cevCommunityName;
    @BindView(R.id.stv_community_num)
    MenuStyleTextView stvCommunityNum;
    @BindView(R.id.stv_unit_num)
    MenuStyleTextView stvUnitNum;
    @BindView(R.id.stv_house_num)
    MenuStyleTextView stvHouseNum;
    @BindView(R.id.tv_community_confirm)
    TextView tvCommunityConfirm;
    @BindView(R.id.stv_binding_steward)
    MenuStyleTextView stvBindingSteward;
    //楼座名称
    private String communityName = "";
    /**
     * These hold display text read back on confirm, used only for the emptiness checks; the
     * request sends floor, unit and room instead.
     */
    private String communityNum = "";
    private String unitNum = "";
    private String houseNum = "";
    //文本框输入法
    private InputMethodManager imm;
    /**
     * The steward candidates from the admin user list. The list is empty until that request
     * succeeds, and the steward button will not open the dialog while it is empty.
     */
    private List<BindingSelectionBean> arrayList = new ArrayList<>();
    //选择器
    private CommunityNumSelector communityNumSelector;
    private UnitNumSelector unitNumSelector;
    private HouseNumSelector houseNumSelector;
    //Intent
    private String id, floor, unit, room, keeper, nameKeeper;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_community_add;
    }

    @Override
    protected String getAppBarTitle() {
        return "编辑楼座";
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
        ButterKnife.bind(this);
        viewViewById(true);
        // EventBus throws if the same subscriber is registered twice, so this check prevents a
        // second registration of this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        //接受Intent的值
        Bundle bundle = getIntent().getExtras();
        // These keys match the ones put by CommunityManageActivity's edit button, and every value
        // arrives as a string.
        id = bundle.getString("id");
        communityName = bundle.getString("name");
        floor = bundle.getString("floor");
        unit = bundle.getString("unit");
        room = bundle.getString("room");
        // keeper holds comma-joined ids such as "5,8" and nameKeeper the "、"-joined names. keeper
        // is the value sent to the server, and a steward selection event can replace it.
        keeper = bundle.getString("keeper");
        nameKeeper = bundle.getString("nameKeeper");
        //获取键盘
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //初始化界面内容
        tvCommunityConfirm.setText("确定");
        //初始化监听器
        stvCommunityNum.setOnClickListener(this);
        stvUnitNum.setOnClickListener(this);
        stvHouseNum.setOnClickListener(this);
        tvCommunityConfirm.setOnClickListener(this);
        stvBindingSteward.setOnClickListener(this);
        //将获取到的楼座名字设置给cev控件
        cevCommunityName.getHintRightEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        cevCommunityName.setRightEditText(communityName);
        //楼层号选择器
        stvCommunityNum.setRightText(floor+"层");
        communityNumSelector=new CommunityNumSelector(mContext);
        communityNumSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        //单元数选择器
        stvUnitNum.setRightText(unit+"单元");
        unitNumSelector=new UnitNumSelector(mContext);
        unitNumSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        //门牌号选择器
        if (Integer.parseInt(room)<10){
            stvHouseNum.setRightText("01户-0"+room+"户");
        }else {
            stvHouseNum.setRightText("01户-"+room+"户");
        }
        houseNumSelector=new HouseNumSelector(mContext);
        houseNumSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        //绑定管家
        stvBindingSteward.setRightText(nameKeeper);
        //用户管理-管理员列表
        onAdminAdminUserList();
    }

    /**
     * 监听器
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        //隐藏键盘
        if (imm != null) {
            // Hides the soft keyboard, which the name field may have left open, before any picker
            // or dialog appears; this runs for every click.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        switch (view.getId()) {
            case R.id.stv_community_num:
                //选择楼层数
                communityNumSelector.showPickerView();
                break;
            case R.id.stv_unit_num:
                //选择单元数
                unitNumSelector.showPickerView();
                break;
            case R.id.stv_house_num:
                //选择房屋数
                houseNumSelector.showPickerView();
                break;
            // The checks run in a fixed order, and the first failure toasts and stops: name,
            // floor, unit, room, keeper. The floor, unit and room checks each test both the
            // displayed text and the raw value.
            case R.id.tv_community_confirm:
                //楼座名称
                communityName = cevCommunityName.getRightEditText();
                if (TextUtils.isEmpty(communityName)) {
                    ToastUtil.showToast(mContext, "请输入楼座名称");
                    return;
                }
                communityNum = stvCommunityNum.getRightText();
                //楼层
                if (TextUtils.isEmpty(communityNum) || TextUtils.isEmpty(floor)) {
                    ToastUtil.showToast(mContext, "请选择楼层数");
                    return;
                }
                //单元数
                unitNum = stvUnitNum.getRightText();
                if (TextUtils.isEmpty(unitNum) || TextUtils.isEmpty(unit)) {
                    ToastUtil.showToast(mContext, "请选择单元数");
                    return;
                }
                //门牌号数
                houseNum = stvHouseNum.getRightText();
                if (TextUtils.isEmpty(houseNum) || TextUtils.isEmpty(room)) {
                    ToastUtil.showToast(mContext, "请选择门牌号");
                    return;
                }
                // keeper is empty when the building came with no stewards and none have been
                // picked since.
                if (TextUtils.isEmpty(keeper)) {
                    ToastUtil.showToast(mContext, "请绑定管家");
                    return;
                }
                //编辑楼座
                onAdminBuildingUpdate();
                break;
            case R.id.stv_binding_steward:
                // This is also true while the user-list request is still running or if it failed,
                // because arrayList is filled only on success.
                if (arrayList.size() == 0) {
                    ToastUtil.showToast(mContext, "未查询到管家，请先添加管家人员");
                    return;
                }
                // A new dialog is created on each click and gets the candidates together with the
                // current keeper ids.
                bottomDialogBottom = new BottomDialogBottom();
                //选择管家
                bottomDialogBottom.onBindingRelationDialog(mContext, "选择管家", arrayList, keeper);
                break;
        }
    }

    /**
     * 楼群管理-编辑楼群
     */
    private void onAdminBuildingUpdate() {
        // All six values go into the shared mapParam before the PUT. floor, unit and room are bare
        // numbers from the intent or from the latest picker event, not the display text.
        mapParam.put("id", id);
        mapParam.put("name", communityName);
        mapParam.put("unit", unit);
        mapParam.put("floor", floor);
        mapParam.put("room", room);
        mapParam.put("keeper", keeper);
        requestPut("admin/buildingUpdate", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onSuccess(String response) {
                // The message is shown whatever the code is. The screen closes only on code 0, so
                // the user can retry, and CommunityManageActivity.onResume then reloads the list.
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext, bean.getMsg());
                if (bean.getCode() == 0) {
                    finish();
                }
            }
        });
    }

    /**
     * 在主线程接收选择器和管家选择的结果
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // Each event is matched on its getDataA label. getDataB is the display text and getDataC
        // the raw value sent to the server. If either is empty, a toast appears and the value
        // stays unchanged.
        if (event != null && event.getDataA().equals("楼层数")) {
            if (TextUtils.isEmpty(event.getDataB()) || TextUtils.isEmpty(event.getDataC())) {
                ToastUtil.showToast(mContext, "楼层数获取失败，请重试!");
                return;
            }
            floor = event.getDataC();
            stvCommunityNum.setRightText(event.getDataB());
        }
        if (event != null && event.getDataA().equals("单元数")) {
            if (TextUtils.isEmpty(event.getDataB()) || TextUtils.isEmpty(event.getDataC())) {
                ToastUtil.showToast(mContext, "单元数获取失败，请重试!");
                return;
            }
            unit = event.getDataC();
            stvUnitNum.setRightText(event.getDataB());
        }
        if (event != null && event.getDataA().equals("门牌号数")) {
            if (TextUtils.isEmpty(event.getDataB()) || TextUtils.isEmpty(event.getDataC())) {
                ToastUtil.showToast(mContext, "门牌号数获取失败，请重试!");
                return;
            }
            room = event.getDataC();
            // Puts the "01户-" prefix before the picker's text, matching the format set in
            // onInstantiation.
            stvHouseNum.setRightText("01户-" + event.getDataB());
        }
        if (event != null && event.getDataA().equals("选择管家")) {
            //管家信息
            if (event.getSelectionBeans() != null && event.getSelectionBeans().size() != 0) {
                String name = "";
                String code = "";
                for (BindingSelectionBean bean : event.getSelectionBeans()) {
                    code = code + bean.getCode() + ",";
                    name = name + bean.getName() + "、";
                }
                stvBindingSteward.setRightText(name.substring(0, name.length() - 1));
                keeper = code.substring(0, code.length() - 1);
            } else {
                // An empty or null selection leaves keeper and the displayed names unchanged.
                ToastUtil.showToast(mContext, "管家信息获取失败，请重试!");
            }
        }
    }

    /**
     * 用户管理-管理员列表
     */
    private void onAdminAdminUserList() {
        requestGet("admin/adminUserList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onSuccess(String response) {
                AdminUserBean bean = JSON.parseObject(response, AdminUserBean.class);
                // Every failure branch returns silently and leaves arrayList as it was.
                if (bean.getCode() != 0) {
                    return;
                }
                //用户管理
                AdminUserBean.DataBean data = bean.getData();
                if (data == null) {
                    return;
                }
                if (data.getAdminUserList() == null) {
                    return;
                }
                if (data.getAdminUserList().size() == 0) {
                    return;
                }
                //筛选出管家
                for (AdminUserBean.DataBean.AdminUserListBean user : data.getAdminUserList()) {
                    // Only users of type 2 become candidates. Their id becomes the code that ends
                    // up in keeper, and each candidate is built with "0" as the last argument.
                    if (user.getType() == 2) {
                        arrayList.add(new BindingSelectionBean(user.getId() + "", user.getName(), user.getHeadUrl(), "0"));
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; after this, no picker events reach the activity.
        EventBus.getDefault().unregister(this);
    }
}
