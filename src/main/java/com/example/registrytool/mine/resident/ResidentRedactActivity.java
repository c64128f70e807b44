/*
 * Edit screen for one resident, filled from the Bundle that ResidentManageActivity's edit button
 * sends. On start it fetches admin/buildingList and expands each building's unit, floor and room
 * counts into a three-level option tree for ResidentSelector. Choices arrive as EventBus
 * AnyEventType events tagged 住户住址 or 角色类型, which update the location fields and the shown texts.
 * Confirm checks name, phone, address and role in that order, maps the role text to a type, and
 * PUTs the fields to admin/districtUserUpdate. The screen closes when the server returns code 0.
 */
package com.example.registrytool.mine.resident;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.BuildingBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.selector.JsonBean;
import com.example.registrytool.custom.selector.ResidentSelector;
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
 * Implements View.OnClickListener itself, so one onClick serves the location, role and confirm
 * views.
 */
public class ResidentRedactActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.cev_resident_name)
    CustomEditView cevResidentName;
    @BindView(R.id.cev_resident_phone)
    CustomEditView cevResidentPhone;
    @BindView(R.id.stv_resident_location)
    MenuStyleTextView stvResidentLocation;
    @BindView(R.id.tv_resident_confirm)
    TextView tvResidentConfirm;
    @BindView(R.id.stv_resident_role)
    MenuStyleTextView stvResidentRole;

    /**
     * Null until a building-list response with code 0 and a non-empty list, and it stays null if
     * that request fails.
     */
    private ResidentSelector unitNumSelector;
    /**
     * Message code sent to the selector's handler after its options are built.
     */
    private static final int MSG_LOAD_DATA = 0x0001;

    /**
     * These start from the Bundle and are overwritten by picker events and by onClick before they
     * are sent. The id is set only in onInstantiation, and role only in onClick.
     */
    private String id;
    private String building;//楼栋id
    private String unit;//单元号
    private String floor;//楼层
    private String room;//门牌号
    private String address;//住户地址
    private String name;//住户姓名
    private String mobile;//登录手机
    private String role;//角色
    private String type;//类型

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_resident_redact;
    }

    @Override
    protected String getAppBarTitle() {
        return "编辑";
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

        //EventBus注册
        if(!EventBus.getDefault().isRegistered(this)){
            // Registering only when not yet registered avoids the exception EventBus throws on a
            // second register of the same subscriber. onDestroy unregisters.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();

        // Expects the keys put by ResidentManageActivity. Building, unit, floor and room are kept
        // only for the request and are never shown.
        Bundle bundle = this.getIntent().getExtras();
        id = bundle.getString("id");
        building = bundle.getString("building");
        unit = bundle.getString("unit");
        floor = bundle.getString("floor");
        room = bundle.getString("room");
        address = bundle.getString("address");
        name = bundle.getString("name");
        mobile = bundle.getString("mobile");
        type = bundle.getString("type");

        // Only address, name and phone are prefilled. The type from the Bundle is not shown, and
        // on confirm it is always replaced by the role mapping.
        stvResidentLocation.setRightText(address);
        cevResidentName.setRightEditText(name);
        cevResidentPhone.setRightEditText(mobile);

        stvResidentLocation.setOnClickListener(this);
        tvResidentConfirm.setOnClickListener(this);
        stvResidentRole.setOnClickListener(this);

        //电话输入限制为数字
        cevResidentPhone.getHintRightEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        // Starts the building fetch; the location picker has nothing to show until it succeeds.
        onAdminBuildingList();
    }

    /*
     * 物业（后台）-楼栋列表（默认住户楼栋id，单元、楼层、房间等级）
     */
    private void onAdminBuildingList() {
        // Sends a GET for the building list. A non-zero code toasts the server message. Null data,
        // a null list or an empty list return silently, leaving unitNumSelector null.
        requestGet("admin/buildingList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String data) {

                BuildingBean buildingBean = JSON.parseObject(data, BuildingBean.class);
                if (buildingBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, buildingBean.getMsg());
                    return;
                }

                BuildingBean.DataBean dataBean = buildingBean.getData();
                if (dataBean == null)
                    return;
                if (dataBean.getBuildingList() == null)
                    return;
                if (dataBean.getBuildingList().size() == 0)
                    return;

                //楼栋信息
                final List<BuildingBean.DataBean.BuildingListBean> buildingListBeans = dataBean.getBuildingList();
                //总楼栋
                List<JsonBean> mOptionsBuildingItems = new ArrayList<>();
                //楼栋信息
                for (int i = 0; i < buildingListBeans.size(); i++) {
                    //该楼栋内部信息数据集
                    JsonBean jsonBean = new JsonBean();
                    // Each building becomes a JsonBean whose children are its units, and each
                    // unit's children are all its rooms, with floors flattened into one list.
                    // Example: unit=2, floor=3, room=4 gives 2 units of 12 rooms each.
                    List<JsonBean.CityBean> mOptionsInternalItems = new ArrayList<>();
                    //内部单元信息
                    for (int j = 0; j < buildingListBeans.get(i).getUnit(); j++) {
                        JsonBean.CityBean cityBean = new JsonBean.CityBean();
                        List<JsonBean.CityBean.AreaBean> mOptionsRoomItems = new ArrayList<>();
                        for (int k = 0; k < buildingListBeans.get(i).getFloor(); k++) {
                            for (int o = 0; o < buildingListBeans.get(i).getRoom(); o++) {
                                JsonBean.CityBean.AreaBean areaBean = new JsonBean.CityBean.AreaBean();
                                areaBean.setFloor("" + (k + 1));
                                areaBean.setRoom("" + (o + 1));
                                // Room numbers below 10 get a leading 0. Floor 3 room 5 gives 305,
                                // floor 3 room 12 gives 312, and floor 12 room 5 gives 1205.
                                if (o + 1 < 10) {
                                    areaBean.setTitle("" + (k + 1) + "0" + (o + 1));
                                }else{
                                    areaBean.setTitle("" + (k + 1) + (o + 1));
                                }
                                mOptionsRoomItems.add(areaBean);
                            }
                        }
                        // Units are numbered from 1: j=0 gives the title 1单元 and the unit "1".
                        cityBean.setTitle((j + 1) + "单元");
                        cityBean.setUnit((j+1) + "");
                        cityBean.setArea(mOptionsRoomItems);
                        mOptionsInternalItems.add(cityBean);
                    }
                    jsonBean.setCity(mOptionsInternalItems);
                    jsonBean.setTitle(buildingListBeans.get(i).getName());
                    // The building id is stored as a string next to the name used as the title.
                    jsonBean.setBuilding(buildingListBeans.get(i).getId() + "");
                    mOptionsBuildingItems.add(jsonBean);
                }

                unitNumSelector = new ResidentSelector(mContext, mOptionsBuildingItems);
                // The selector is built first and then signalled through its handler.
                // showPickerView is only called later, from onClick.
                unitNumSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }
        });
    }

    //点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.stv_resident_location:
                //位置选择（楼栋列表加载完成后才可用）
                if (unitNumSelector != null) {
                    unitNumSelector.showPickerView();
                }
                break;
            case R.id.tv_resident_confirm:
                //确定
                name = cevResidentName.getRightEditText();
                if (TextUtils.isEmpty(name)){
                    ToastUtil.showToast(mContext, "请输入姓名");
                    return;
                }
                mobile = cevResidentPhone.getRightEditText();
                if (TextUtils.isEmpty(mobile)){
                    ToastUtil.showToast(mContext, "请输入电话");
                    return;
                }
                // The address comes from the shown text, which a location event sets from the
                // first three picker parts, so here it only needs to be non-empty.
                address = stvResidentLocation.getRightText();
                if (TextUtils.isEmpty(address)){
                    ToastUtil.showToast(mContext, "请选择住址");
                    return;
                }
                // A role must be chosen before submitting; it is sent as type 1 to 4 in the
                // order the role dialog lists them.
                role = stvResidentRole.getRightText();
                if (TextUtils.isEmpty(role)){
                    ToastUtil.showToast(mContext, "请选择角色");
                    return;
                }
                // Example mapping: 户主（业主） gives 1, 成员（业主） gives 2 and 户主（租户） gives 3. Any other
                // non-empty text, whatever it says, gives 4.
                if (role.equals("户主（业主）")) {
                    type = "1";
                } else if (role.equals("成员（业主）")) {
                    type = "2";
                } else if (role.equals("户主（租户）")) {
                    type = "3";
                } else {
                    type = "4";
                }

                onAdminDistrictUserUpdate();
                break;
            case R.id.stv_resident_role:
                //角色
                bottomDialogBottom.onRoleDialog(mContext);
                break;
        }
    }

    //用户-租客/住户/员工编辑
    private void onAdminDistrictUserUpdate() {
        // The location is sent as building/unit/floor/room and the role as type. The address text
        // is not part of the request.
        mapParam.put("id", id);
        // Building, unit, floor and room keep their Bundle values unless a 住户住址 event has replaced
        // them.
        mapParam.put("building", building);
        mapParam.put("unit", unit);
        mapParam.put("floor", floor);
        mapParam.put("room", room);
        mapParam.put("mobile", mobile);
        mapParam.put("name", name);
        mapParam.put("type", type);
        requestPut("admin/districtUserUpdate", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                ToastUtil.showToast(mContext,baseBean.getMsg());

                // The message is toasted either way. The screen closes only on code 0, and
                // ResidentManageActivity reloads its list in onResume.
                if (baseBean.getCode() == 0) {
                    finish();
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {

            }
        });
    }

    //EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // Events are matched by their getDataA text, and any other tag is ignored.
        if (event != null) {
            if (event.getDataA().equals("住户住址")) {
                // A location event needs at least 7 items: items 0-2 are joined for display and
                // items 3-6 become building, unit, floor and room. For example, [A,B,C,b,u,f,r]
                // shows ABC.
                if (event.getArrayList() == null || event.getArrayList().size() < 7) {
                    ToastUtil.showToast(mContext, "住户住址获取失败，请重试!");
                    return;
                }
                ArrayList<String> dataArr = event.getArrayList();
                building = dataArr.get(3);
                unit = dataArr.get(4);
                floor = dataArr.get(5);
                room = dataArr.get(6);
                String residentLocation = "";
                for (int i = 0; i < 3; i++) {
                    residentLocation += dataArr.get(i);
                }
                stvResidentLocation.setRightText(residentLocation );
            }
            if (event.getDataA().equals("角色类型")) {
                // An empty role text shows a toast and keeps the current role.
                if (TextUtils.isEmpty(event.getDataB())) {
                    ToastUtil.showToast(mContext, "角色类型获取失败，请重试!");
                    return;
                }
                stvResidentRole.setRightText(event.getDataB());
            }
        }
    }

    //页面销毁移除EventBus
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register in onCreate, so the destroyed activity receives no
        // more events.
        EventBus.getDefault().unregister(this);
    }
}
