/*
 * Collects one visitor registration and submits it to the admin/registryAdd endpoint. On
 * instantiation it fetches the building list and expands it into a building, unit and room tree
 * for a ResidentSelector picker. Picked values come back through EventBus events, which fill the
 * location, reason and type rows and the building, unit, floor and room fields. The activity
 * registers for these events in onCreate and unregisters in onDestroy. The confirm button checks
 * the inputs in order and then sends them in the shared mapParam. The phone field can also be
 * filled from a contact chosen in the system contacts picker.
 */
package com.example.registrytool.home;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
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

import wang.relish.vehicleedittext.VehicleKeyboardHelper;

/**
 * @function: 建立登记页面
 */

public class EstablishRegisterActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.cet_register_plate_number)
    CustomEditView cetRegisterPlateNumber;
    @BindView(R.id.cet_register_phone)
    CustomEditView cetRegisterPhone;
    @BindView(R.id.stv_register_visitor_location)
    MenuStyleTextView stvRegisterVisitorLocation;
    @BindView(R.id.stv_register_visitor_reasons)
    MenuStyleTextView stvRegisterVisitorReasons;
    @BindView(R.id.stv_register_visitor_type)
    MenuStyleTextView stvRegisterVisitorType;
    @BindView(R.id.stv_register_visitor_confirm)
    TextView stvRegisterVisitorConfirm;
    @BindView(R.id.cet_register_name)
    CustomEditView cetRegisterName;

    /**
     * Stays null until a building list request succeeds with a non-empty list; the location click
     * treats null or empty as a failed load.
     */
    private List<BuildingBean.DataBean.BuildingListBean> buildingList;
    /**
     * Created in the same success callback that sets buildingList, so the buildingList check in
     * onClick also guards this selector.
     */
    private ResidentSelector unitNumSelector;
    private InputMethodManager imm;

    /**
     * "1" means the plate-number input is active and "2" means the name input is; the two switch
     * icons toggle it and it is sent as userType.
     */
    private String userType = "1";
    /**
     * name holds whichever of plate number or visitor name was visible at confirm time.
     */
    private String name, mobile, address, reason, type;
    /**
     * Sent to the selector's handler once its data has been handed over.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private String building;
    /**
     * Set together with the location text from the address event, from list indices 3 to 6.
     */
    private String unit, floor, room;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        viewViewById(true);
        // EventBus rejects a second registration of the same subscriber, so the check avoids that
        // failure if onCreate runs on an instance that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);    // 订阅
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_establish_register;
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected String getAppBarTitle() {
        return "访客登记";
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
            // Runs asynchronously; the location picker is only usable after this response arrives.
            onAdminBuildingList();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        VehicleKeyboardHelper.bind(cetRegisterPlateNumber.getHintRightEditText());// 绑定车牌使用键盘
        Glide.with(mContext).load(R.drawable.icon_switchover).into(cetRegisterPlateNumber.getHintRightIv());// 车牌号右侧切换按钮图标
        cetRegisterPlateNumber.setRlRight();
        // Switches to name mode; confirm reads whichever input is visible, so hiding this one
        // decides what name means.
        cetRegisterPlateNumber.getHintRightIv().setOnClickListener(new View.OnClickListener() {// 车牌号右侧切换按钮点击事件
            @Override
            public void onClick(View view) {
                userType = "2";
                cetRegisterPlateNumber.setVisibility(View.GONE);
                cetRegisterName.setVisibility(View.VISIBLE);
            }
        });

        Glide.with(mContext).load(R.drawable.icon_switchover).into(cetRegisterName.getHintRightIv());// 姓名右侧切换按钮图标
        cetRegisterName.setRlRight();
        cetRegisterName.getHintRightIv().setOnClickListener(new View.OnClickListener() {   // 切换按钮
            @Override
            public void onClick(View view) {
                // Back to plate mode, the reverse of the handler above.
                userType = "1";
                cetRegisterPlateNumber.setVisibility(View.VISIBLE);
                cetRegisterName.setVisibility(View.GONE);
            }
        });

        // Numeric input type for the phone field's inner edit text.
        cetRegisterPhone.getHintRightEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        Glide.with(mContext).load(R.drawable.icon_address_book).into(cetRegisterPhone.getHintRightIv());
        cetRegisterPhone.setRlRight();
        cetRegisterPhone.getHintRightIv().setOnClickListener(new View.OnClickListener() {   // 通讯录图标点击事件
            @Override
            public void onClick(View view) {
                //直接调用系统方法，打开通讯录
                Intent intent = new Intent();
                Uri uri = Uri.parse("content://contacts");
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(uri);
                intent.setType("vnd.android.cursor.dir/phone_v2");
                // 9527 is the request code that onActivityResult matches to read the chosen
                // number.
                startActivityForResult(intent, 9527);

            }
        });
        // All four rows share this activity's onClick, which dispatches by view id.
        stvRegisterVisitorLocation.setOnClickListener(this);// 点击事件
        stvRegisterVisitorReasons.setOnClickListener(this);
        stvRegisterVisitorType.setOnClickListener(this);
        stvRegisterVisitorConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Hides the soft keyboard before any picker, dialog or submit, so it does not cover them.
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        switch (view.getId()) {
            case R.id.stv_register_visitor_location:   // 请选择来访地点
                if (buildingList == null) {
                    ToastUtil.showToast(mContext, "获取楼座信息失败，请重新尝试或联系客服");
                    return;
                }
                if (buildingList.size() == 0) {
                    ToastUtil.showToast(mContext, "获取楼座信息失败，请重新尝试或联系客服");
                    return;
                }
                unitNumSelector.showPickerView();
                break;
            case R.id.stv_register_visitor_reasons:  // 请选择来访事由对话框
                // The row text is set later by onEventMainThread when an event tagged "来访事由"
                // arrives.
                bottomDialogBottom.onVisitorRegistrationDialog(mContext);
                break;
            case R.id.stv_register_visitor_type:  // 请选择来访类型
                bottomDialogBottom.onVisitorTypeDialog(mContext);
                break;
            case R.id.stv_register_visitor_confirm:   // 确定
                // Only the visible input is validated; if both were visible the name check below
                // would overwrite name.
                if (cetRegisterPlateNumber.getVisibility()== View.VISIBLE){ // 车牌号
                    name = cetRegisterPlateNumber.getRightEditText();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.showToast(mContext, "请输入车牌");
                        return;
                    }
                }
                if (cetRegisterName.getVisibility()==View.VISIBLE){
                    name = cetRegisterName.getRightEditText();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.showToast(mContext, "请输入姓名");
                        return;
                    }
                }
                // Checks run in a fixed order and the first empty value shows its toast and stops
                // the submit.
                mobile = cetRegisterPhone.getRightEditText();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showToast(mContext, "请输入电话");
                    return;
                }
                // Address is taken from the displayed row text, which the location event sets
                // together with building, unit, floor and room.
                address = stvRegisterVisitorLocation.getRightText();
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.showToast(mContext, "请选择来访地点");
                    return;
                }
                reason = stvRegisterVisitorReasons.getRightText();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtil.showToast(mContext, "请选择来访事由");
                    return;
                }
                type = stvRegisterVisitorType.getRightText();
                if (TextUtils.isEmpty(type)) {
                    ToastUtil.showToast(mContext, "请选择来访类型");
                    return;
                }
                // Reached only when every required value is non-empty.
                onAdminRegistryAdd();
        }
    }

    /**
     * mapParam is the map also passed to the building list request, so these puts overwrite
     * same-named keys in it rather than starting from a new map.
     */
    private void onAdminRegistryAdd() {
        mapParam.put("name", name);
        mapParam.put("mobile", mobile);
        mapParam.put("reason", reason);
        mapParam.put("type", type);
        mapParam.put("address", address);
        mapParam.put("userType", userType); //1 车牌 2 姓名

        mapParam.put("building", building);
        mapParam.put("unit", unit);
        mapParam.put("floor", floor);
        mapParam.put("room", room);
        requestPut("admin/registryAdd", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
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
                // The server message is shown either way; only code 0 closes the screen.
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() == 0) {   // 是成功
                    finish();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        if (event != null) {
            if (event.getDataA().equals("来访事由")) {
                if (TextUtils.isEmpty(event.getDataB())) {  // 返回保存的来访事由
                    ToastUtil.showToast(mContext, "来访事由获取失败，请重试!");
                    return;
                }
                reason = event.getDataB();
                stvRegisterVisitorReasons.setRightText(event.getDataB());
            }
        }
        if (event != null) {
            if (event.getDataA().equals("来访类型")) {
                if (TextUtils.isEmpty(event.getDataB())) {
                    ToastUtil.showToast(mContext, "来访类型获取失败，请重试!");
                    return;
                }
                type = event.getDataB();
                stvRegisterVisitorType.setRightText(event.getDataB());
            }
        }
        if (event != null) {
            if (event.getDataA().equals("住户住址")) {
                if (event.getArrayList() == null) {
                    ToastUtil.showToast(mContext, "住户住址获取失败，请重试!");
                    return;
                }
                // The address list needs at least seven entries: 0 to 2 form the display text and
                // 3 to 6 are building, unit, floor and room.
                if (event.getArrayList().size() >= 7) {
                    ArrayList<String> arrayList = event.getArrayList();
                    building = arrayList.get(3);
                    unit = arrayList.get(4);
                    floor = arrayList.get(5);
                    room = arrayList.get(6);
                    // For example, entries "A", "B", "C" give the address "ABC", which is also the
                    // row text.
                    address = arrayList.get(0) + arrayList.get(1) + arrayList.get(2);
                    stvRegisterVisitorLocation.setRightText(arrayList.get(0) + arrayList.get(1) + arrayList.get(2)); // 返回的房间地址0，1，2
                } else {
                    ToastUtil.showToast(mContext, "住户住址获取失败，请重试!");
                }


            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so a destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);// 反注册：一般在注册该事件的activity销毁或界面消失时调用。
    }

    /**
     * function: 楼座信息接口
     */
    private void onAdminBuildingList() {
        requestGet("admin/buildingList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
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
                BuildingBean buildingBean = JSON.parseObject(response, BuildingBean.class);
                // A non-zero code shows the server message; the null and empty checks below return
                // silently, leaving buildingList null so the location click reports the failure.
                if (buildingBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, buildingBean.getMsg());
                    return;
                }
                if (buildingBean.getData() == null) {
                    return;
                }
                if (buildingBean.getData().getBuildingList() == null) {
                    return;
                }
                if (buildingBean.getData().getBuildingList().size() == 0) {
                    return;
                }
                // Builds one picker entry per building, one child per unit, and under each unit
                // every floor and room combination.
                buildingList = buildingBean.getData().getBuildingList();
                List<JsonBean> options1Items = new ArrayList<>();
                for (int i = 0; i < buildingList.size(); i++) {
                    JsonBean jsonBean = new JsonBean();
                    List<JsonBean.CityBean> unitItems = new ArrayList<>();
                    // getUnit, getFloor and getRoom are used as counts, and the loops produce
                    // 1-based numbers from them.
                    for (int j = 0; j < buildingList.get(i).getUnit(); j++) {    //单元
                        JsonBean.CityBean cityBean = new JsonBean.CityBean();
                        List<JsonBean.CityBean.AreaBean> roomItems = new ArrayList<>();
                        // Floors and rooms are flattened into one list per unit: 2 floors of 3
                        // rooms give 6 entries, 101 to 103 and 201 to 203.
                        for (int k = 0; k < buildingList.get(i).getFloor(); k++) {// 楼层
                            for (int z = 0; z < buildingList.get(i).getRoom(); z++) {// 房间
                                JsonBean.CityBean.AreaBean area = new JsonBean.CityBean.AreaBean();// 室

                                area.setFloor((k + 1) + "");
                                area.setRoom((z + 1) + "");

                                // Room numbers below 10 get a leading zero: floor 3 room 5 gives
                                // "305", while floor 12 room 11 gives "1211".
                                if ((z + 1) < 10) {
                                    area.setTitle((k + 1) + "0" + (z + 1));
                                } else {
                                    area.setTitle((k + 1) + "" + (z + 1));
                                }
                                roomItems.add(area);
                            }
                        }
                        // Units are titled "1单元", "2单元" and so on, with the bare number kept
                        // separately for submission.
                        cityBean.setTitle((j + 1) + "单元");
                        cityBean.setUnit((j + 1) + "");
                        cityBean.setArea(roomItems);
                        unitItems.add(cityBean);
                    }
                    jsonBean.setCity(unitItems);
                    jsonBean.setTitle(buildingList.get(i).getName());
                    // The building id is stored as a string and is presumably what reaches
                    // building through the address event.
                    jsonBean.setBuilding(buildingList.get(i).getId() + "");
                    options1Items.add(jsonBean);
                }

                unitNumSelector = new ResidentSelector(mContext, options1Items);
                // The selector receives its data by a handler message rather than a direct call.
                unitNumSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the contact pick started with 9527 and completed with RESULT_OK is handled; a
        // cancelled pick does nothing.
        if (requestCode == 9527 && resultCode == RESULT_OK) {
            Uri result = data.getData();    //获得uri
            String phoneContacts = getPhoneContacts(mContext, result);
            if (phoneContacts != null) {
                // Strips spaces, so "123 456" becomes "123456"; a null or empty result shows a
                // toast and leaves the field unchanged.
                phoneContacts = phoneContacts.replace(" ", "");
            }
            if(TextUtils.isEmpty(phoneContacts)){
                ToastUtil.showToast(mContext,"获取电话号码失败，请重试或手动输入电话号码");
                return;
            }
            cetRegisterPhone.setRightEditText(phoneContacts);
        }
    }

    /**
     * Queries the picked contact URI for display name and number and returns the number in the
     * cursor's last row. It returns "" when the cursor has no rows and null when the query returns
     * no cursor.
     */
    public static String getPhoneContacts(Context mContext, Uri uri) {
        String phoneNumber = "";  // 这里phoneNumber的初始化是""
//查询到数据

        Cursor mCursor = mContext.getContentResolver().query(// 查询选中联系人的电话号码
                uri,
                new String[]{
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,//0代表编号为0
                        ContactsContract.CommonDataKinds.Phone.NUMBER}//1代表编号为1
                , null, null, null);

        if (mCursor != null) {
            // Moves to the first row before the count check; the do-while then reads every row, so
            // a later row replaces an earlier number.
            mCursor.moveToFirst();//游标指向第一条数据。0
            if (mCursor.getCount() > 0) {//游标不为0
                do {
                    phoneNumber = mCursor.getString(1);//获取电话号码
                } while (mCursor.moveToNext());
            }
            // The cursor is closed before returning on the non-null path.
            mCursor.close();
            return phoneNumber;
        }
        return null;
    }
}
