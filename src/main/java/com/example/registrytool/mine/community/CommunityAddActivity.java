/*
 * A form screen for adding a building. The user types a name of at most ten characters and picks a
 * floor count, unit count and room number from three selectors. The user also chooses one or more
 * stewards, then submits. Chosen values arrive as AnyEventType events in onEventMainThread, which
 * stores what the request sends (floor, unit, room, keeper) and the text each row shows.
 * onInstantiation also loads the steward list from admin/adminUserList into arrayList, which the
 * steward row's dialog needs. The confirm click checks the fields in order and sends
 * admin/buildingAdd by PUT, closing the screen on code 0. EventBus registration in onCreate is
 * paired with unregistering in onDestroy.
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

public class CommunityAddActivity  extends BaseRecedeActivity implements View.OnClickListener {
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

    /**
     * Picker behind the floor-count row, opened from onClick.
     */
    private CommunityNumSelector communityNumSelector;
    private UnitNumSelector unitNumSelector;//单元数
    private HouseNumSelector houseNumSelector;//门牌号数
    /**
     * Used in onClick to hide the soft keyboard before a picker or dialog appears; it is
     * null-checked there.
     */
    private InputMethodManager imm;

    /**
     * Sent once as an empty message to each selector's mHandler in onInstantiation.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private String communityName = "";
    /**
     * communityNum, unitNum and houseNum hold the text shown on the three picker rows and are only
     * checked for emptiness at submit; the request sends floor, unit and room instead.
     */
    private String communityNum = "";
    private String unitNum = "";
    private String houseNum = "";

    /**
     * floor, unit and room are the values sent to the server and are set only from an event's
     * DataC. They start null, so submit stays blocked until each matching event arrives, even if a
     * row already shows text.
     */
    private String floor;// 楼层数
    private String unit;  //单元数
    private String room;  //房间号

    /**
     * Comma-joined steward codes from the last steward event, e.g. codes 3 and 7 give "3,7". It is
     * null until then, which blocks submit, and it is handed to the steward dialog as the current
     * choice.
     */
    private String keeper;

    @BindView(R.id.stv_binding_steward)
    MenuStyleTextView stvBindingSteward;

    /**
     * Stewards loaded by onAdminAdminUserList, holding only users of type 2; while it is empty the
     * steward row shows a toast instead of the dialog.
     */
    private List<BindingSelectionBean>  arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        viewViewById(true);

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_community_add;
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        imm = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);

        tvCommunityConfirm.setText("立即添加");

        stvCommunityNum.setOnClickListener(this);
        stvUnitNum.setOnClickListener(this);
        stvHouseNum.setOnClickListener(this);
        tvCommunityConfirm.setOnClickListener(this);

        stvBindingSteward.setOnClickListener(this);

        // Limits the building name to ten characters as it is typed, so no length check is needed
        // at submit.
        InputFilter[] nameFilter = {new InputFilter.LengthFilter(10)};
        cevCommunityName.getHintRightEditText().setFilters(nameFilter);

        communityNumSelector = new CommunityNumSelector(mContext);//楼层数
        // Each of the three selectors receives MSG_LOAD_DATA once here, before any of them can be
        // opened by a click.
        communityNumSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);

        unitNumSelector = new UnitNumSelector(mContext);//底下单元数
        unitNumSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);

        houseNumSelector = new HouseNumSelector(mContext);//门牌号
        houseNumSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);


        // The steward list is requested once per screen. Until it returns, arrayList is empty and
        // tapping the steward row shows the "no steward found" toast.
        onAdminAdminUserList();
    }

    @Override
    public void onClick(View source) {
        // Runs for every click so the keyboard does not stay over a picker or dialog.
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        switch (source.getId()) {
            case R.id.stv_community_num://选择楼层数
                communityNumSelector.showPickerView();
                break;

            case R.id.stv_unit_num://选择单元数
                unitNumSelector.showPickerView();
                break;

            case R.id.stv_house_num://选择门牌号数
                houseNumSelector.showPickerView();
                break;

            case R.id.tv_community_confirm://立即添加
                // Fields are checked in a fixed order: name, floor, unit, room, steward. The first
                // empty one shows its toast and returns, so one tap gives at most one message.
                // Each picker row needs both its shown text and its stored value.
                communityName = cevCommunityName.getRightEditText();
                if (TextUtils.isEmpty(communityName)) {//楼宇名称
                    ToastUtil.showToast(mContext, "请输入楼座名称");
                    return;
                }else {

                    communityNum = stvCommunityNum.getRightText();//显示楼层数
                    if (TextUtils.isEmpty(communityNum) || TextUtils.isEmpty(floor)) {//楼层数不能为空
                        ToastUtil.showToast(mContext, "请选择楼层数");
                        return;
                    } else {

                        unitNum = stvUnitNum.getRightText();//显示单元数
                        if (TextUtils.isEmpty(unitNum) || TextUtils.isEmpty(unit)) {//单元数
                            ToastUtil.showToast(mContext, "请选择单元数");
                            return;
                        } else {

                            houseNum = stvHouseNum.getRightText();//显示门牌号数
                            if (TextUtils.isEmpty(houseNum) || TextUtils.isEmpty(room)) {//门牌号数
                                ToastUtil.showToast(mContext, "请选择门牌号");
                                return;
                            } else {

                                if (TextUtils.isEmpty(keeper)) {
                                    ToastUtil.showToast(mContext, "请绑定管家");
                                    return;
                                }

                                // Reached only when all five values are non-empty.
                                onAdminBuildingAdd();
                            }
                        }
                    }
                }
                break;

            case R.id.stv_binding_steward: //绑定管家
                // A new dialog is built on each tap and given the loaded stewards plus the current
                // keeper string.
                if (arrayList.size()!=0){
                    bottomDialogBottom = new BottomDialogBottom();
                    bottomDialogBottom.onBindingRelationDialog(mContext , "选择管家" , arrayList ,  keeper);
                }else {
                    ToastUtil.showToast(mContext,"未查询到管家，请先添加管家人员");
                }
                break;
        }
    }

    /**
     * 添加楼宇
     */
    private void onAdminBuildingAdd() {
        // The request carries the stored values, not the row text; keeper may hold several
        // comma-separated codes.
        mapParam.put("name", communityName);
        mapParam.put("unit", unit);
        mapParam.put("floor", floor);
        mapParam.put("room", room);
        mapParam.put("keeper", keeper);

        requestPut("admin/buildingAdd", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // The server message is shown whatever the outcome, but the screen closes only
                // when code is 0, so the user can correct and resend otherwise.
                if (baseBean.getCode() == 0) finish();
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
     * EventBus接收数据处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // Events are told apart by the DataA text; DataB is the label shown and DataC the value
        // stored. If either is empty, a toast appears, the previous choice stays, and the method
        // returns.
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
            // The room row shows the label with a fixed prefix, e.g. DataB "03" shows "01户-03",
            // while room keeps DataC unchanged.
            stvHouseNum.setRightText("01户-" + event.getDataB());
        }
        if (event != null && event.getDataA().equals("选择管家")) {
            if (event.getSelectionBeans() != null && event.getSelectionBeans().size() != 0) {
                String name = "";
                String code = "";
                // Both strings are built with a trailing separator that is cut off after the loop.
                // For example, names A and B give "A、B", and codes 3 and 7 give "3,7".
                for (BindingSelectionBean  beans : event.getSelectionBeans()){
                    code += beans.getCode() + ",";
                    name += beans.getName() + "、";
                }
                if (!TextUtils.isEmpty(name)){
                    stvBindingSteward.setRightText(name.substring(0, name.length()  - 1));
                }
                if (!TextUtils.isEmpty(code)){
                    keeper = code.substring(0,code.length() - 1);
                }
            } else {
                // An empty or missing selection keeps the earlier keeper and row text.
                ToastUtil.showToast(mContext, "管家信息获取失败，请重试!");
                return;
            }
        }
    }

    /**
     * 获取管家
     */
    private void onAdminAdminUserList() {
        requestGet("admin/adminUserList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                AdminUserBean adminUserBean = JSON.parseObject(result, AdminUserBean.class);
                // A non-zero code, missing data, or a null or empty list all return quietly,
                // leaving arrayList empty.
                if (adminUserBean.getCode() != 0) return;
                AdminUserBean.DataBean dataBean = adminUserBean.getData();
                if (dataBean == null) return;
                if (dataBean.getAdminUserList() == null) return;
                if (dataBean.getAdminUserList().size() == 0) return;

                for (AdminUserBean.DataBean.AdminUserListBean bean : dataBean.getAdminUserList()) {
                    // Only users of type 2 become selectable stewards; the numeric id is turned
                    // into the string code that keeper later carries.
                    if (bean.getType() == 2){
                        BindingSelectionBean   selectionBean = new BindingSelectionBean(""+bean.getId() ,bean.getName() , bean.getHeadUrl() ,"0");
                        arrayList.add(selectionBean);
                    }
                }

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the closed screen stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getAppBarTitle() {
        return "添加楼座";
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
