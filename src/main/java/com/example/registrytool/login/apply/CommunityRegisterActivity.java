/*
 * Collects a new district's address, phone, manager, name, visitor notice, keeper phones and
 * cover, along with the device's coordinates. Text rows are edited through a bottom dialog whose
 * result comes back as an AnyEventType on EventBus and is routed by its tag in onEventMainThread.
 * The cover is picked from the gallery, uploaded in onUploadingCover and remembered in cover,
 * while the location listener fills longitude and latitude. onCommunityRegister checks every value
 * and sends them all in one request.
 */
package com.example.registrytool.login.apply;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.MyAsyncTask;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseActivity;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.CustomCommunityEditView;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuCommunityStyleTextView;
import com.example.registrytool.custom.view.MenuCoverStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Form to create a district at the current position. It submits to admin/districtAdd; the
 * creator becomes its manager and goes on to HomeActivity.
 */
public class CommunityRegisterActivity extends BaseRecedeActivity implements View.OnClickListener, TencentLocationListener {
    /**
     * Request code for the gallery pick; onActivityResult acts only on results that carry it.
     */
    private static final int PICK_FROM_ALBUM = 0x101;
    @BindView(R.id.stv_community_address)
    MenuCommunityStyleTextView stvCommunityAddress;
    @BindView(R.id.cet_community_mobile)
    CustomEditView cetCommunityMobile;
    @BindView(R.id.cet_community_admin_name)
    CustomEditView cetCommunityAdminName;
    @BindView(R.id.cet_community_admin_mobile)
    CustomEditView cetCommunityAdminMobile;
    @BindView(R.id.cet_community_name)
    CustomCommunityEditView cetCommunityName;
    @BindView(R.id.cet_visitor_notice)
    CustomCommunityEditView cetVisitorNotice;
    @BindView(R.id.tv_community_register)
    TextView tvCommunityRegister;
    @BindView(R.id.rv_community_mobile)
    RecyclerView recyclerView;
    @BindView(R.id.stv_community_cover)
    MenuCoverStyleTextView stvCommunityCover;
    @BindView(R.id.rl_app_bar_back)
    RelativeLayout rlAppBarBack;

    /**
     * Keeper phones in the order they were added; each addition or deletion edits this list and
     * then calls notifyDataSetChanged.
     */
    private ArrayList<String> keeperList = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Stays null until an upload succeeds. An upload that returns empty overwrites it, so the form
     * then asks for a cover again.
     */
    private String cover;
    // Stays at 0.0 when the position cannot be had, as in CommunityListActivity.
    private String longitude = "0.0";
    private String latitude = "0.0";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_community_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        viewViewById(true);
        // EventBus throws when a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // The hint-right edit texts of both phone rows get a numeric keypad.
        cetCommunityMobile.getHintRightEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        cetCommunityAdminMobile.getHintRightEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        stvCommunityAddress.setOnClickListener(this);
        // Name and notice are typed in the dialog only; a tap on their fields opens it too.
        cetCommunityName.setOnClickListener(this);
        cetVisitorNotice.setOnClickListener(this);
        cetCommunityName.getHintRightEditText().setOnClickListener(this);
        cetVisitorNotice.getHintRightEditText().setOnClickListener(this);
        stvCommunityCover.setOnClickListener(this);
        tvCommunityRegister.setOnClickListener(this);
        // The add-keeper button has no bound field, so it is looked up here.
        findViewById(R.id.tv_community_keeper_add).setOnClickListener(this);
        adapter = new MyAdapter(R.layout.item_keeper_mobile_view, keeperList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // Location is requested as the form opens, so a fix can arrive before the user submits;
        // until then the coordinates stay "0.0".
        onLocation();
    }

    /**
     * 定位: the district is placed at the device's position.
     */
    private void onLocation() {
        // Acp asks for coarse and fine location; a denial does nothing and leaves the coordinates
        // at their defaults.
        Acp.getInstance(mContext).request(new AcpOptions.Builder()
                .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .build(), new AcpListener() {
            @Override
            public void onGranted() {
                // The call returns an error code. Only 0 counts as started; any other value is
                // shown in a toast.
                int error = TencentLocationManager.getInstance(CommunityRegisterActivity.this)
                        .requestLocationWithScene(10, CommunityRegisterActivity.this);
                if (error != 0) {
                    ToastUtil.showToast(mContext, "获取定位失败，错误码：" + error);
                }
            }

            @Override
            public void onDenied(List<String> permissions) {

            }
        });
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // A failed fix keeps whatever coordinates were stored before.
        if (error != 0) {
            ToastUtil.showToast(mContext, "获取定位失败，错误码：" + error);
            return;
        }
        // Kept as strings, the form they are sent in.
        longitude = String.valueOf(tencentLocation.getLongitude());
        latitude = String.valueOf(tencentLocation.getLatitude());
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    public void onClick(View v) {
        // Each dialog returns its text as an AnyEventType tagged with its type. A tap on the
        // field of the name or notice row counts as a tap on that row.
        if (v.getId() == R.id.et_edit_right) v = (View) v.getParent();
        switch (v.getId()) {
            case R.id.stv_community_address:
                // The row's current text opens as the dialog's starting value, so the user edits
                // it rather than retyping it.
                bottomDialogBottom.onModifyPersonageDialog(mContext, "小区地址", stvCommunityAddress.getRightText());
                break;
            case R.id.cet_community_name:
                bottomDialogBottom.onModifyPersonageDialog(mContext, "小区名称", cetCommunityName.getRightEditText());
                break;
            case R.id.cet_visitor_notice:
                bottomDialogBottom.onModifyPersonageDialog(mContext, "访客须知", cetVisitorNotice.getRightEditText());
                break;
            case R.id.tv_community_keeper_add:
                // The keeper dialog starts empty each time, because its result is added to the
                // list rather than replacing it.
                bottomDialogBottom.onModifyPersonageDialog(mContext, "管家电话", "");
                break;
            case R.id.stv_community_cover:
                // The gallery result comes back in onActivityResult under PICK_FROM_ALBUM.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PICK_FROM_ALBUM);
                break;
            case R.id.tv_community_register:
                onCommunityRegister();
                break;
        }
    }

    private void onCommunityRegister() {
        // Checks run in form order, and the first empty value stops with its own toast. With both
        // name and cover missing, only the name prompt shows.
        String address = stvCommunityAddress.getRightText();
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showToast(mContext, "请输入小区地址");
            return;
        }
        String mobile = cetCommunityMobile.getRightEditText();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast(mContext, "请输入小区电话");
            return;
        }
        String adminName = cetCommunityAdminName.getRightEditText();
        if (TextUtils.isEmpty(adminName)) {
            ToastUtil.showToast(mContext, "请输入管理员姓名");
            return;
        }
        String adminMobile = cetCommunityAdminMobile.getRightEditText();
        if (TextUtils.isEmpty(adminMobile)) {
            ToastUtil.showToast(mContext, "请输入管理员电话");
            return;
        }
        String name = cetCommunityName.getRightEditText();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(mContext, "请输入小区名称");
            return;
        }
        String notice = cetVisitorNotice.getRightEditText();
        if (TextUtils.isEmpty(notice)) {
            ToastUtil.showToast(mContext, "请输入访客须知");
            return;
        }
        // At least one keeper phone is required.
        if (keeperList.size() == 0) {
            ToastUtil.showToast(mContext, "请添加管家电话");
            return;
        }
        if (TextUtils.isEmpty(cover)) {
            ToastUtil.showToast(mContext, "请上传小区封面");
            return;
        }
        // Values go into mapParam only after every check has passed.
        mapParam.put("name", name);
        mapParam.put("address", address);
        mapParam.put("mobile", mobile);
        mapParam.put("adminName", adminName);
        mapParam.put("adminMobile", adminMobile);
        mapParam.put("notice", notice);
        // Keeper phones are sent as one comma-joined string: ["138", "139"] becomes "138,139".
        mapParam.put("keeperMobiles", TextUtils.join(",", keeperList));
        mapParam.put("cover", cover);
        // Still "0.0" here if no location fix has arrived.
        mapParam.put("longitude", longitude);
        mapParam.put("latitude", latitude);
        requestPut("admin/districtAdd", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                // The answer has the shape of the login response. A non-zero code shows the
                // server's message and keeps the form open.
                LoginBean loginBean = JSON.parseObject(result, LoginBean.class);
                if (loginBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, loginBean.getMsg());
                    return;
                }
                // Stored like SplashActivity does; the creator now manages the district.
                ParamConstant.FragmentView = "登记";
                LoginBean.DataBean dataBean = loginBean.getData();
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(dataBean));
                // The token is read from the admin block of the returned data.
                SPUtil.saveData(mContext, "TOKEN", dataBean.getAdmin().getToken());
                // BaseActivity.exit runs before HomeActivity opens; this screen does not call
                // finish itself.
                BaseActivity.exit();
                enterActivity(HomeActivity.class);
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
     * Runs on the main thread, so it can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // A null event or empty text is dropped, so an empty result never blanks a row or adds a
        // blank keeper.
        if (event == null || TextUtils.isEmpty(event.getDataB())) return;
        // dataA carries the tag the dialog was opened with and dataB carries the text; tags that
        // match no branch are ignored.
        if (event.getDataA().equals("小区地址")) {
            stvCommunityAddress.setRightText(event.getDataB());
        } else if (event.getDataA().equals("小区名称")) {
            cetCommunityName.setRightEditText(event.getDataB());
        } else if (event.getDataA().equals("访客须知")) {
            cetVisitorNotice.setRightEditText(event.getDataB());
        } else if (event.getDataA().equals("管家电话")) {
            // The dialog accepts several numbers separated by either comma.
            for (String phone : event.getDataB().split("[,，]")) {
                // No check for duplicates is made, so the same number can be added twice.
                if (!TextUtils.isEmpty(phone)) keeperList.add(phone);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for this request code that carries a URI starts an upload.
        if (requestCode == PICK_FROM_ALBUM && data != null && data.getData() != null) {
            onUploadingCover(data.getData());
        }
    }

    /**
     * Uploads the picked image as the cover; cover keeps its name.
     */
    private void onUploadingCover(Uri uri) {
        // No HomeActivity has run yet on this path.
        HomeActivity.initOss(this);
        // Every upload uses the same cache file name, and the preview is later loaded from this
        // file.
        File file = new File(getCacheDir(), "districtCover.jpg");
        new MyAsyncTask().init(CommunityRegisterActivity.this)
                .build(new MyAsyncTask.MyAsyncTaskListener<Object, Object, Object>() {
                    @Override
                    public void onPreExecute() {
                        // A progress dialog covers the upload and is dismissed in onPostExecute
                        // whatever the outcome.
                        showDialog();
                    }

                    @Override
                    public Integer doInBackground(Object... voids) {
                        // upCover gets the picked URI and the cache file, and its result goes
                        // straight into cover; onPostExecute reads cover, not the 0 returned here.
                        cover = HomeActivity.upCover(mContext, uri, file);
                        return 0;
                    }

                    @Override
                    public void onPostExecute(Object success) {
                        dismissDialog();
                        // An empty cover is treated as a failed upload and leaves the old preview
                        // in place.
                        if (TextUtils.isEmpty(cover)) {
                            ToastUtil.showToast(mContext, "上传失败");
                            return;
                        }
                        // The preview is loaded from the same cache file that was handed to
                        // upCover.
                        Glide.with(mContext).load(file).into(stvCommunityCover.getRightImage());
                    }

                    @Override
                    public void onProgressUpdate(Object... values) {

                    }
                }).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here so EventBus stops delivering dialog results to a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getAppBarTitle() {
        return "创建小区";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    /**
     * One row per keeper phone, with a delete action.
     */
    private class MyAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String data) {
            ((TextView) helper.getView(R.id.tv_keeper_mobile)).setText(data);
            // A fresh listener is set each time a row is bound, and it captures that row's phone.
            helper.getView(R.id.tv_keeper_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // remove(Object) drops the first equal entry. With the same number listed
                    // twice, either delete button removes the first one, and the rows look the
                    // same afterwards.
                    keeperList.remove(data);
                    notifyDataSetChanged();
                }
            });
        }
    }
}
