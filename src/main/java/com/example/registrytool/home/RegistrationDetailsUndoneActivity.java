/*
 * Shows one visitor registration passed in the launching Intent and lets the user act on it from a
 * single button. onInstantiation reads the Registry extra and the saved login data, fills the
 * bound views, sets the button label from the registration status and the admin type, and loads
 * the registry's string list into a three-column grid. onClick then picks an action by reading
 * that label back. Both request methods send the registration id by PUT and close the screen when
 * the server replies with code 0.
 */
package com.example.registrytool.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.bean.Registry;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MenuCentreTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.login.LoginPhoneActivity;

import java.util.ArrayList;

public class RegistrationDetailsUndoneActivity extends BaseRecedeActivity implements View.OnClickListener{

    @BindView(R.id.tv_undone_post)
    TextView tvUndonePost;
    @BindView(R.id.tv_undone_name)
    MenuCentreTextView tvUndoneName;
    @BindView(R.id.tv_undone_plate_number)
    MenuCentreTextView tvUndonePlateNumber;
    @BindView(R.id.tv_undone_phone)
    MenuCentreTextView tvUndonePhone;
    @BindView(R.id.tv_undone_location)
    MenuCentreTextView tvUndoneLocation;
    @BindView(R.id.tv_undone_reasons)
    MenuCentreTextView tvUndoneReasons;
    @BindView(R.id.tv_undone_type)
    MenuCentreTextView tvUndoneType;
    @BindView(R.id.tv_undone_historical_visit)
    MenuCentreTextView tvUndoneHistoricalVisit;
    @BindView(R.id.rv_registration_details_undone)
    RecyclerView recyclerView;
    @BindView(R.id.tv_undone_permit_through)
    TextView tvUndonePermitThrough;
    @BindView(R.id.tv_undone_post_create_name)
    TextView tvUndonePostCreateName;

    /**
     * Taken from the Intent extra "registry"; onInstantiation stops early when it is null and
     * leaves the views as the layout defines them.
     */
    private Registry registry;
    /**
     * Id of the displayed registration, sent as the "id" parameter by both request methods.
     */
    private String id;

    /**
     * Logged-in admin read from the saved login data; its type decides whether a status of "2" is
     * shown as awaiting review.
     */
    private LoginBean.DataBean.AdminBean adminBean;
    private String status;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_registration_details_undone;
    }

    @Override
    protected String getAppBarTitle() {
        return "登记详情";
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
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        registry = (Registry) getIntent().getExtras().getSerializable("registry");
        if (registry == null){
            return;
        }
        id = registry.getId();

        status = registry.getStatus();

        // Login data is kept as a JSON string under "loginBean", with an empty string as the
        // default when nothing is saved.
        String loginInfo  =  (String) SPUtil.getData(mContext,"loginBean", "");
        LoginBean.DataBean dataBean = GsonUtils.gsonToBean(loginInfo, LoginBean.DataBean.class);
        // When the stored login data does not parse to a DataBean, both saved values are cleared
        // and the user is sent to the phone login screen instead of seeing the details.
        if (dataBean == null){
            SPUtil.saveData(mContext,"TOKEN","");
            SPUtil.saveData(mContext,"loginBean","");
            exit();
            enterActivity(LoginPhoneActivity.class);
            return;
        }
        adminBean = dataBean.getAdmin();

        // The button label doubles as state for onClick: status "2" with admin type 1 shows "待审核"
        // in red on grey, status "2" with any other admin type shows "通过", and any other status
        // keeps the layout's own text.
        if (status.equals("2") && adminBean.getType() == 1){
            tvUndonePermitThrough.setText("待审核");
            tvUndonePermitThrough.setTextColor(mContext.getResources().getColor(R.color.colorD53131));
            tvUndonePermitThrough.setBackgroundResource(R.color.color999);
        }else if (status.equals("2")){
            tvUndonePermitThrough.setText("通过");
        }

        // User type 1 shows the plate-number row with the vehicle name; any other value shows the
        // name row instead.
        if (registry.getUserType() == 1){
            tvUndonePlateNumber.setVisibility(View.VISIBLE);
            tvUndonePlateNumber.setRightText(registry.getVehicleName());
        }else{
            tvUndoneName.setVisibility(View.VISIBLE);
            tvUndoneName.setRightText(registry.getName());
        }

        // Create types 1, 2 and 3 each get their own label; any other value, such as 0 or 4, falls
        // through to "业主登记".
        if (registry.getCreateType() == 1){
            tvUndonePost.setText("访客登记");
        }else if (registry.getCreateType() == 2){
            tvUndonePost.setText("管家登记");
        }else if (registry.getCreateType() == 3){
            tvUndonePost.setText("门卫登记");
        }else{
            tvUndonePost.setText("业主登记");
        }

        tvUndonePhone.setRightText(registry.getMobile());
        tvUndoneLocation.setRightText(registry.getAddress());
        tvUndoneReasons.setRightText(registry.getReason());
        tvUndoneType.setRightText(registry.getType());
        // The visit count gets the suffix "次", so a count of 3 reads "3次".
        tvUndoneHistoricalVisit.setRightText(registry.getRegHistoryNum() + "次");
        // The creator name is shown only when non-empty, wrapped in parentheses: a name X becomes
        // "(X)".
        if (!TextUtils.isEmpty(registry.getCreateName())){
            tvUndonePostCreateName.setText("(" + registry.getCreateName() + ")");
        }

        tvUndonePermitThrough.setOnClickListener(this);

        // Each string of the registry's list becomes one grid cell, three cells per row.
        MyDataAdapter dataAdapter = new MyDataAdapter(R.layout.item_home_data_label_view,registry.getArrayList());
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(dataAdapter);

    }

    @Override
    public void onClick(View v) {
        // The button's current label selects the action, so it must match the texts set in
        // onInstantiation exactly.
        switch (v.getId()){
            case R.id.tv_undone_permit_through:
                // Awaiting review only shows a toast; no request is sent.
                if (tvUndonePermitThrough.getText().toString().equals("待审核")){
                    ToastUtil.showToast(mContext,"该登记信息正在审核，可刷新列表查看审核状态");
                }else if (tvUndonePermitThrough.getText().toString().equals("通过")){
                    onExamRegistryPass();
                }else {
                    // Any label other than the two above, including the one from the layout, sends
                    // a release request.
                    onAdminRegistryRelease();
                }
                break;
        }
    }

    /**
     * Sends the registration id to "admin/registryRelease" by PUT; the reply is parsed as a
     * BaseBean, its message is toasted on every success callback, and the screen closes only when
     * its code is 0.
     */
    private void onAdminRegistryRelease() {
        // mapParam is inherited and also used by onExamRegistryPass; this call only sets or
        // replaces its "id" entry.
        mapParam.put("id",id);
        requestPut("admin/registryRelease",mapParam,false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                ToastUtil.showToast(mContext,baseBean.getMsg());

                if (baseBean.getCode() == 0){
                    finish();
                }
            }

            // Failures do nothing here, so the screen stays open with the button unchanged.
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
     * Same flow as onAdminRegistryRelease but against "admin/ExamRegistryPass"; reached only when
     * the button reads "通过".
     */
    private void onExamRegistryPass() {
        mapParam.put("id",id);
        requestPut("admin/ExamRegistryPass",mapParam,false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                ToastUtil.showToast(mContext,baseBean.getMsg());

                if (baseBean.getCode() == 0){
                    finish();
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
     * Grid adapter that shows each string of the registry's list as a label.
     */
    private class MyDataAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {

        public MyDataAdapter(int layoutResId, ArrayList<String> arrayList) {
            super(layoutResId, arrayList);
        }

        @Override
        protected void convert(BaseViewHolder helper, final String item) {
            // The label view is made visible for every item, so each cell shows its text whatever
            // the item layout's default visibility is.
            TextView textView = helper.getView(R.id.tv_visitor_marker_b);
            textView.setText(item);
            textView.setVisibility(View.VISIBLE);

        }
    }
}
