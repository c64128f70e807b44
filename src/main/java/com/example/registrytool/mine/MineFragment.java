/*
 * Shows the release records visible to the logged-in admin, lets the admin go on duty, and lets
 * the admin tag a record with a reason and optional camera photos. Each entry point re-reads the
 * login JSON stored under "loginBean" through SPUtil. The admin's type and isPost in that JSON
 * decide which panels show and whether the release list is requested. Duty and gate changes write
 * their server results back into that stored JSON, so the next read shows them. The tagging
 * dialog, the camera result, the photo grid and the upload all share the imagePaths list. Every
 * request puts its parameters into the inherited mapParam map.
 */
package com.example.registrytool.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.bean.AdminChangeGateBean;
import com.example.registrytool.bean.AdminChangeStatusBean;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.GateBean;
import com.example.registrytool.bean.LabelBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.bean.Registry;
import com.example.registrytool.bean.ReleaseBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.ImageInfo;
import com.example.registrytool.custom.MyAsyncTask;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.dialog.BottomDialogBottom;
import com.example.registrytool.custom.dialog.BottomDialogCenter;
import com.example.registrytool.custom.dialog.ProgressDialog;
import com.example.registrytool.custom.view.MyTextView;
import com.example.registrytool.custom.view.ProgressBaseFragment;
import com.example.registrytool.home.RegistrationDetailsCompletedActivity;
import com.example.registrytool.home.SearchRegisterActivity;
import com.example.registrytool.login.LoginPhoneActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick handles every bound view by switching on its id. The list is reloaded when the
 * fragment becomes visible, on pull-to-refresh, on the duty-change event, and after a tag is sent.
 */
public class MineFragment extends ProgressBaseFragment implements View.OnClickListener {

    /**
     * ButterKnife.bind in initView fills these fields, so they are null until initView has run.
     */
    @BindView(R.id.ll_search_view)
    LinearLayout llSearchView;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.civ_head_portrait)
    CircleImageView civHeadPortrait;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;
    @BindView(R.id.rv_home_list)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_is_post)
    ImageView ivIsPost;
    @BindView(R.id.ll_go_on_duty_empty)
    LinearLayout llGoOnDutyEmpty;
    @BindView(R.id.ll_go_on_duty)
    LinearLayout llGoOnDuty;
    @BindView(R.id.rl_mine_install)
    RelativeLayout rlMineInstall;

    /**
     * Built on the first non-empty release response and reused after that; later loads only
     * replace its data.
     */
    private MyReleaseAdapter adapterRelease;

    /**
     * Written only by onClick, from the stored login JSON read at the start of each click, so it
     * never holds values older than that click.
     */
    private LoginBean.DataBean.AdminBean adminBean;

    /**
     * Rebuilt each time the tag dialog opens, and also used by the delete handler and by
     * onActivityResult to refresh the grid.
     */
    private MyImageAdapter adapterImage;
    /**
     * The photo slots of the open tag dialog. Captured File entries come first, followed by at
     * most one resource-id placeholder entry whose property is "默认". The list is cleared when a
     * dialog opens, grown by onActivityResult, and handed whole to the upload.
     */
    private List<ImageInfo> imagePaths = new ArrayList<>();
    private Unbinder unbinder;

    @Override
    public View initView() {
        // The layout is built by hand, and ButterKnife then binds the annotated fields from it.
        View inflate = View.inflate(mContext, R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, inflate);
        // EventBus throws if an object registers twice, and this method can run again when the
        // view is rebuilt. The guard pairs with the single unregister in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The font is loaded from assets every time the view is built. Typeface.createFromAsset
        // throws if the asset is missing.
        tvLocation.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "ZCoolWenYi.ttf"));
        llSearchView.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        llEmptyData.setOnClickListener(this);
        llGoOnDuty.setOnClickListener(this);
        llGoOnDutyEmpty.setOnClickListener(this);
        civHeadPortrait.setOnClickListener(this);
        rlMineInstall.setOnClickListener(this);

        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh spinner closes at once, without waiting for the request; the list
                // updates later, when the response arrives.
                refreshLayout.finishRefresh();
                onAdminReleaseList();
            }
        });

        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more only closes the footer. The list is not paged, so each load replaces
                // the whole list.
                refreshLayout.finishLoadMore();
            }
        });

        return inflate;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched with show/hide gets no onResume, so becoming visible again has to
        // trigger the reload here.
        if (!hidden) {
            onUserAdminBean();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // ParamConstant.FragmentView holds the label of the current tab. A resume while another
        // tab is current skips the reload and its requests.
        if (!ParamConstant.FragmentView.equals("我的")) {
            return;
        }
        onUserAdminBean();
    }

    /**
     * Rebuilds the header and duty panels from the stored login JSON and decides whether to
     * request the release list. For type 1 with isPost 0, the location is blank, the off-duty icon
     * and the go-on-duty panel show, and no request is made. For type 2 with isPost 1, the
     * location reads "已放行", the on-duty icon shows, and the list is requested. For any other type,
     * such as 3, the duty icon is hidden and the list is always requested.
     */
    private void onUserAdminBean() {
        LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        // Missing or unparsable login data clears both the token and the stored login, then sends
        // the user to phone login. The same sequence repeats below for a missing admin object.
        if (loginBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginPhoneActivity.class);
            return;
        }

        LoginBean.DataBean.AdminBean admin = loginBean.getAdmin();
        if (admin == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginPhoneActivity.class);
            return;
        }
        // With no head URL, nothing is loaded and the avatar keeps its layout default.
        if (!TextUtils.isEmpty(admin.getHeadUrl())) {
            Glide.with(mContext).load(admin.getHeadUrl()).into(civHeadPortrait);
        }

        int type = admin.getType();
        // Only types 1, 2 and 4 have a duty state. For these, the icon and the go-on-duty panel
        // follow isPost.
        if (type == 1 || type == 2 || type == 4) {
            ivIsPost.setVisibility(View.VISIBLE);
            // In the off-duty branch, no release request is made and the recycler's visibility is
            // left unchanged.
            if (admin.getIsPost() == 0) {
                if (type == 1) {
                    tvLocation.setText("");
                } else {
                    tvLocation.setText("已放行");
                }
                llEmptyData.setVisibility(View.GONE);
                llGoOnDutyEmpty.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.drawable.icon_off_duty).into(ivIsPost);
            } else {
                // Only type 1 is bound to a gate, so only type 1 shows the gate name; types 2 and
                // 4 always show "已放行".
                if (type == 1) {
                    tvLocation.setText(admin.getGateName());
                } else {
                    tvLocation.setText("已放行");
                }
                llGoOnDutyEmpty.setVisibility(View.GONE);
                Glide.with(mContext).load(R.drawable.icon_up_duty).into(ivIsPost);
                onAdminReleaseList();
            }
        } else {
            ivIsPost.setVisibility(View.GONE);
            tvLocation.setText("已放行");
            llGoOnDutyEmpty.setVisibility(View.GONE);
            onAdminReleaseList();
        }
    }

    @Override
    public void onClick(View v) {
        // The login JSON is read again on each click, so a duty change stored since the last
        // refresh is seen here.
        LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (loginBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginPhoneActivity.class);
            return;
        }
        adminBean = loginBean.getAdmin();
        switch (v.getId()) {
            case R.id.ll_search_view:
                // Search is blocked only for a type 1 admin who is off duty (isPost 0). Every
                // other admin goes straight to the search screen.
                if (adminBean.getType() != 1) {
                    enterActivity(SearchRegisterActivity.class);
                } else {
                    if (adminBean.getIsPost() == 0) {
                        ToastUtil.showToast(mContext, "当前为离岗状态不可搜索信息，可点击右上角头像选择上岗");
                    } else {
                        enterActivity(SearchRegisterActivity.class);
                    }
                }
                break;
            case R.id.ll_empty_data:
                // Type 1 always gets the off-duty toast on this panel, without checking isPost.
                // Other types retry the list request.
                if (adminBean.getType() == 1) {
                    ToastUtil.showToast(mContext, "当前为离岗状态不可查看登记信息，可点击右上角头像选择上岗");
                } else {
                    onAdminReleaseList();
                }
                break;
            case R.id.civ_head_portrait:
                // The on/off duty dialog opens only for types that have a duty state, and it
                // receives the current isPost so it can show the matching choice.
                if (adminBean.getType() == 1 || adminBean.getType() == 2 || adminBean.getType() == 4) {
                    int isPost = adminBean.getIsPost();
                    new BottomDialogBottom().onUpAndOffDutyDialog(mContext, isPost);
                }
                break;
            case R.id.ll_go_on_duty:
                // Type 1 must pick a gate first, so it opens the gate list. Types 2 and 4 switch
                // to on duty ("1") directly. Other types do nothing.
                if (adminBean.getType() == 1) {
                    onAdminGateList();
                } else if (adminBean.getType() == 2) {
                    onAdminAdminChangeStatus("1");
                } else if (adminBean.getType() == 4) {
                    onAdminAdminChangeStatus("1");
                }
                break;
            case R.id.rl_mine_install:
                enterActivity(MineInstallActivity.class);
                break;
        }
    }

    /**
     * Requests the release list and switches between the list and the empty panel. mapParam is
     * shared with the PUT helpers below, which put keys into it; nothing in this class removes
     * those keys.
     */
    private void onAdminReleaseList() {
        requestGet("admin/releaseList", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                ReleaseBean releaseBean = JSON.parseObject(data, ReleaseBean.class);
                // A non-zero code shows the empty panel along with the server's message. The null
                // and empty cases below show it with a fixed message instead.
                if (releaseBean.getCode() != 0) {
                    llEmptyData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, releaseBean.getMsg());
                    return;
                }
                ReleaseBean.DataBean dataBean = releaseBean.getData();
                if (dataBean == null) {
                    onReleaseNull();
                    return;
                }
                List<ReleaseBean.DataBean.ReleaseListBean> list = dataBean.getReleaseList();
                if (list == null) {
                    onReleaseNull();
                    return;
                }
                if (list.size() == 0) {
                    onReleaseNull();
                    return;
                }
                llEmptyData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The first non-empty result creates the adapter and layout manager. Later results
                // swap the list into the same adapter and attach it again.
                if (adapterRelease == null) {
                    adapterRelease = new MyReleaseAdapter(R.layout.item_home_release_view, list);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(adapterRelease);
                } else {
                    adapterRelease.setNewData(list);
                    adapterRelease.notifyDataSetChanged();
                    recyclerView.setAdapter(adapterRelease);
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
     * The shared empty state: the list is hidden, the empty panel shown, and a fixed "no content"
     * toast appears.
     */
    private void onReleaseNull() {
        llEmptyData.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        ToastUtil.showToast(mContext, "暂无内容");
    }

    /**
     * Fetches the gates a type 1 admin may choose and opens the gate dialog with the admin's
     * current gateId, so the dialog can mark it. This method only opens the dialog; it changes
     * nothing itself.
     */
    private void onAdminGateList() {
        requestGet("admin/adminBindgate", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                GateBean gateBean = JSON.parseObject(data, GateBean.class);
                if (gateBean.getCode() != 0) {
                    // A failed, null or empty gate response hides the release recycler, and no
                    // dialog opens.
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, gateBean.getMsg());
                    return;
                }
                GateBean.DataBean dataBean = gateBean.getData();
                if (dataBean == null) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                if (dataBean.getGateList() == null) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                if (dataBean.getGateList().size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);

                List<GateBean.DataBean.GateListBean> list = dataBean.getGateList();

                // The login data is read again once the response arrives. If it is missing, the
                // session is cleared the same way as in onUserAdminBean.
                LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);

                if (loginBean == null) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    exit();
                    enterActivity(LoginPhoneActivity.class);
                    return;
                }

                LoginBean.DataBean.AdminBean admin = loginBean.getAdmin();
                if (admin == null) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    exit();
                    enterActivity(LoginPhoneActivity.class);
                    return;
                }
                // The dialog is kept in the inherited bottomDialogCenter field.
                bottomDialogCenter = new BottomDialogCenter();
                bottomDialogCenter.onSelectGateSentryDialog(mContext, list, admin.getGateId());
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
     * Runs on the main thread, so it can update views directly. Only the event whose first value
     * is "首页切换上下岗" triggers a full redraw from the stored login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        if (event == null) {
            return;
        }
        if (event.getDataA().equals("首页切换上下岗")) {
            onUserAdminBean();
        }
    }

    /**
     * Sends the chosen gate id with a PUT. On success, the returned gate id and name are copied
     * into the stored login JSON, and the name is shown as the location.
     */
    private void onAdminAdminChangeGate(String gateId) {
        mapParam.put("id", gateId);
        requestPut("admin/adminChangeGate", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                AdminChangeGateBean adminChangeGateBean = JSON.parseObject(data, AdminChangeGateBean.class);
                // The server message is shown before the code is checked, so failures and
                // successes both give a toast.
                ToastUtil.showToast(mContext, adminChangeGateBean.getMsg());
                if (adminChangeGateBean.getCode() != 0) {
                    return;
                }
                if (adminChangeGateBean.getData() == null) {
                    return;
                }
                // Only the gate fields in the stored JSON are replaced, which keeps the token and
                // all other admin fields as they were.
                LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                AdminChangeGateBean.DataBean.AdminBean admin = adminChangeGateBean.getData().getAdmin();
                loginBean.getAdmin().setGateId(admin.getGateId());
                loginBean.getAdmin().setGateName(admin.getGateName());
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(loginBean));
                tvLocation.setText(admin.getGateName());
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
     * Sets the duty state, where "1" means on duty and "0" means off; every call in this class
     * passes "1". On success, the returned isPost is saved into the stored login, the icon follows
     * the requested value, and onUserAdminBean redraws everything from storage. When the admin is
     * now on duty, that redraw also requests the release list.
     */
    private void onAdminAdminChangeStatus(String isPost) {
        mapParam.put("isPost", isPost);
        requestPut("admin/adminChangeStatus", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                AdminChangeStatusBean adminChangeStatusBean = JSON.parseObject(data, AdminChangeStatusBean.class);
                // On failure the stored state is left untouched, so the panels keep showing the
                // old duty state.
                if (adminChangeStatusBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, adminChangeStatusBean.getMsg());
                    return;
                }
                if (adminChangeStatusBean.getData() == null) {
                    return;
                }
                LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                AdminChangeStatusBean.DataBean.AdminBean admin = adminChangeStatusBean.getData().getAdmin();
                loginBean.getAdmin().setIsPost(admin.getIsPost());
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(loginBean));
                if (isPost.equals("0")) {
                    Glide.with(mContext).load(R.drawable.icon_off_duty).into(ivIsPost);
                } else {
                    Glide.with(mContext).load(R.drawable.icon_up_duty).into(ivIsPost);
                }
                onUserAdminBean();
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initView. Without this unregister, the bus would keep
        // delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds one release record per row. A row tap opens the details screen, and the tag button
     * opens the tag dialog for that record's id.
     */
    private class MyReleaseAdapter extends BaseItemDraggableAdapter<ReleaseBean.DataBean.ReleaseListBean, BaseViewHolder> {

        public MyReleaseAdapter(int layoutResId, List<ReleaseBean.DataBean.ReleaseListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReleaseBean.DataBean.ReleaseListBean item) {
            LinearLayout llReleaseItem = helper.getView(R.id.ll_release_item);
            llReleaseItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Numeric fields such as id and the history count are turned into strings by
                    // adding "". The Registry is passed as a Serializable in the bundle under
                    // "registry".
                    Registry registry = new Registry(item.getId() + "", item.getCreateType(), item.getName(), item.getName(),
                            item.getMobile(), item.getAddress(), item.getReason(), item.getType(), item.getRegHistoryNum() + "",
                            item.getCreateName(), item.getReleaseName(), item.getReleaseTime(), item.getUserType());
                    registry.setTag(item.getTag());
                    registry.setImages(item.getImages());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("registry", registry);
                    enterActivity(bundle, RegistrationDetailsCompletedActivity.class);
                }
            });

            MyTextView name = helper.getView(R.id.tv_release_name);
            name.setText(item.getName());

            TextView textView = helper.getView(R.id.tv_release_type);
            textView.setText(item.getType());
            // Any type text containing "单次" gets the orange style, and every other type gets the
            // other style; for example, "单次通行" is orange.
            if (item.getType().contains("单次")) {
                textView.setTextColor(mContext.getResources().getColor(R.color.colorEE8210));
                textView.setBackgroundResource(R.drawable.button_light_orange_five_button);
            } else {
                textView.setTextColor(mContext.getResources().getColor(R.color.colorF87B59));
                textView.setBackgroundResource(R.drawable.button_ffeee9_five_button);
            }
            MyTextView mobile = helper.getView(R.id.tv_release_mobile);
            mobile.setText(item.getMobile());

            TextView tvAddressReason = helper.getView(R.id.tv_release_address_reason);
            tvAddressReason.setText(item.getAddress() + "    " + item.getReason());

            TextView tvDischarged = helper.getView(R.id.tv_release_discharged);
            // A record with a non-empty tag shows "已标记" and is disabled. A disabled view does not
            // fire its click listener, so only untagged records open the tag dialog.
            if (!TextUtils.isEmpty(item.getTag())) {
                tvDischarged.setText("已标记");
                tvDischarged.setEnabled(false);
                tvDischarged.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
            } else {
                tvDischarged.setText("标记");
                tvDischarged.setEnabled(true);
                tvDischarged.setBackgroundResource(R.drawable.button_green_blue_five_button);
            }
            tvDischarged.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReleaseLabelDialog(mContext, item.getId() + "");
                }
            });

            ImageView ivReleaseIcon = helper.getView(R.id.iv_release_create_type);
            // createType 1 gets the first icon, and both 2 and 3 share the second icon. Any other
            // value, including 0, falls through to the fourth icon.
            if (item.getCreateType() == 1) {
                Glide.with(mContext).load(R.drawable.icon_create_type_1).into(ivReleaseIcon);
            } else if (item.getCreateType() == 2) {
                Glide.with(mContext).load(R.drawable.icon_create_type_2).into(ivReleaseIcon);
            } else if (item.getCreateType() == 3) {
                Glide.with(mContext).load(R.drawable.icon_create_type_2).into(ivReleaseIcon);
            } else {
                Glide.with(mContext).load(R.drawable.icon_create_type_4).into(ivReleaseIcon);
            }

            // The releaser's name and time are prefixed with fixed labels. The time goes through
            // FormatUtil before it is shown.
            TextView releaser = helper.getView(R.id.tv_release_releaser);
            releaser.setText("放行人：" + item.getReleaseName());

            TextView releaseTime = helper.getView(R.id.tv_release_release_time);
            releaseTime.setText("放行时间：" + FormatUtil.formatTime12(item.getReleaseTime()));
        }
    }

    /**
     * Holds the most recently built tag dialog; the submit and close buttons dismiss this field.
     */
    public Dialog bottomDialog;

    /**
     * Builds a fresh tag dialog for the record id. Inside it, the user picks one of six labels,
     * can toggle the send-notice box, and can add up to three camera photos. The chosen label's
     * title sits in a one-element array, because Java lets the anonymous listeners change an
     * element but not reassign a local variable.
     */
    public void onReleaseLabelDialog(Context mContext, String id) {
        /**
         * 初始化控件
         */
        final String[] title = {""};
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_release_label_picture, null);
        // 设置Content前设定
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view);

        CheckBox hookAutomaticRenew = view.findViewById(R.id.hook_automatic_renew);
        // Sending a notice is on by default. Tapping anywhere on the row flips the checkbox.
        hookAutomaticRenew.setChecked(true);
        view.findViewById(R.id.ll_throw_order_consent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hookAutomaticRenew.isChecked()) {
                    hookAutomaticRenew.setChecked(false);
                } else {
                    hookAutomaticRenew.setChecked(true);
                }
            }
        });


        RecyclerView rvImage = view.findViewById(R.id.rv_image);
        // Clearing the shared list drops photos left from an earlier dialog. The grid then starts
        // with only the placeholder tile.
        imagePaths.clear();
        imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
        adapterImage = new MyImageAdapter(R.layout.item_publish_forum, imagePaths);
        rvImage.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvImage.setAdapter(adapterImage);
        adapterImage.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Tapping a photo does nothing. Only the placeholder (a resource id) starts the
                // camera.
                Object obj = imagePaths.get(i).getImagePathOrResId();
                if (obj instanceof File) {
                    return;
                } else {
                    bottomDialogBottom = new BottomDialogBottom();
                    String[] mPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                    // checkSelfPermission comes from the base class. The explanation dialog
                    // appears only when the permissions are not yet granted, and both Acp
                    // callbacks dismiss it.
                    boolean checkSelfPermission = checkSelfPermission(mPermissions);
                    Dialog permissionDialog = null;
                    if (!checkSelfPermission) {
                        permissionDialog = bottomDialogBottom.onPermissionDialog(mContext, "获取相机权限，用于上传图片进行选择上传标记的图片\n\n获取访问媒体存储权限，用于上传图片进行选择上传标记的图片");
                    }
                    final Dialog finalPermissionDialog = permissionDialog;
                    Acp.getInstance(mContext).request(new AcpOptions.Builder()
                                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                                    .build(),
                            new AcpListener() {
                                @Override
                                public void onGranted() {
                                    if (finalPermissionDialog != null) {
                                        finalPermissionDialog.dismiss();
                                    }
                                    // A new file name is stored in the static field, so that
                                    // onActivityResult opens the same file the camera was told to
                                    // write.
                                    IMAGE_FILE_NAME = FormatUtil.currentFileTimeB() + "fileImg.jpg";
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // The output Uri is set only when external storage is mounted.
                                    // The authority, the package name plus ".fileprovider", must
                                    // match a provider declared for the app, or getUriForFile
                                    // throws.
                                    if (hasSdcard()) {
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                                    }
                                    // Started from the fragment, so the result is delivered to
                                    // this fragment's onActivityResult with PICK_FROM_CAMERA.
                                    startActivityForResult(intent, PICK_FROM_CAMERA);
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    if (finalPermissionDialog != null) {
                                        finalPermissionDialog.dismiss();
                                    }
                                    ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行此功能");
                                }
                            });
                }
            }
        });


        RecyclerView rvRelease = view.findViewById(R.id.rv_release);
        ArrayList<LabelBean> labelBeans = new ArrayList<>();
        // Six fixed labels. Code 0 means unselected and 1 means selected, and the label adapter
        // colors each one by that code.
        labelBeans.add(new LabelBean(0, "阻碍消防通道"));
        labelBeans.add(new LabelBean(0, "虚假登记"));
        labelBeans.add(new LabelBean(0, "占用他人车位"));
        labelBeans.add(new LabelBean(0, "乱扔垃圾"));
        labelBeans.add(new LabelBean(0, "违规超时停放"));
        labelBeans.add(new LabelBean(0, "乱贴广告"));
        MyReleaseLabelAdapter labelAdapter = new MyReleaseLabelAdapter(R.layout.dialog_release_label_item, labelBeans);
        rvRelease.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvRelease.setAdapter(labelAdapter);
        labelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Single choice: tapping an unselected label clears every other selection and
                // selects the tapped one. Tapping the selected label does nothing, so a chosen
                // label can be changed but not cleared. Picking index 1 and then index 3 leaves
                // only index 3 at code 1, and the title becomes "乱扔垃圾".
                if (labelBeans.get(i).getCode() == 0) {
                    for (LabelBean label : labelBeans) {
                        if (label.getCode() == 1) {
                            label.setCode(0);
                        }
                    }
                    labelBeans.get(i).setCode(1);
                    title[0] = labelBeans.get(i).getTitle();
                    baseQuickAdapter.setNewData(labelBeans);
                    baseQuickAdapter.notifyDataSetChanged();
                }
            }
        });

        // 提交标记
        view.findViewById(R.id.tv_release_label).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending needs a chosen label. This branch returns before the dismiss below, so
                // the dialog stays open.
                if (TextUtils.isEmpty(title[0])) {
                    ToastUtil.showToast(mContext, "请先进行标记");
                    return;
                } else {
                    String sendNotice;
                    if (hookAutomaticRenew.isChecked()) {
                        sendNotice = "1";
                    } else {
                        sendNotice = "0";
                    }
                    // An empty list, or a list holding only the "默认" placeholder, sends the tag
                    // with an empty images value. Anything else uploads first. For example, one
                    // photo plus the placeholder has size 2, so that list is uploaded.
                    if (imagePaths.size() == 0) {
                        onAdminRegistryTag(id, title[0], "", sendNotice);
                    } else {
                        if (imagePaths.size() == 1) {
                            if (imagePaths.get(0).getProperty().contains("默认")) {
                                onAdminRegistryTag(id, title[0], "", sendNotice);
                            } else {
                                onUploadingCover(id, title[0], sendNotice);
                            }
                        } else {
                            onUploadingCover(id, title[0], sendNotice);
                        }
                    }
                }
                // The dialog closes right after the request or upload starts, without waiting for
                // its result.
                bottomDialog.dismiss();
            }
        });
        // 关闭对话框
        view.findViewById(R.id.iv_release_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        // Zero padding, full width and bottom gravity make the dialog a full-width sheet at the
        // bottom of the screen.
        Window window = bottomDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * 有关上传相片
     */
    private static final int PICK_FROM_CAMERA = 258; // 相机
    /**
     * Static and replaced before each capture, so it always names the most recent capture file.
     */
    private static String IMAGE_FILE_NAME = "fileImg.jpg";

    /**
     * Draws each photo slot. File entries show the image along with a delete flag; any other entry
     * must be an Integer resource id, drawn without the flag.
     */
    public class MyImageAdapter extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {

        public MyImageAdapter(int layoutResId, List<ImageInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ImageInfo item) {
            Object imagePathOrResId = item.getImagePathOrResId();
            RoundedImageView imageItem = helper.getView(R.id.imageItem);
            ImageView deleteFlag = helper.getView(R.id.iv_item_nine_photo_flag);
            // The delete handler edits imagePaths in place and then gives the same list back to
            // the adapter.
            deleteFlag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imagePaths.size() > 0) {
                        imagePaths.remove(String.valueOf(imagePathOrResId));
                        Object obj = imagePaths.get(helper.getLayoutPosition()).getImagePathOrResId();
                        if (obj instanceof File) {
                            adapterImage.remove(helper.getLayoutPosition());
                        }
                        if (imagePaths.size() == 2) {
                            Object obj1 = imagePaths.get(1).getImagePathOrResId();
                            if (obj1 instanceof File) {
                                imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
                            }
                        }
                    }
                    adapterImage.setNewData(imagePaths);
                }
            });
            // The File check decides the tile kind. Any non-File value must be an Integer, or the
            // int cast throws.
            if (imagePathOrResId instanceof File) {
                deleteFlag.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(imagePathOrResId).into(imageItem);
            } else {
                deleteFlag.setVisibility(View.GONE);
                int resId = (int) imagePathOrResId;
                Glide.with(mContext).load(resId).into(imageItem);
            }
        }
    }

    /**
     * 相机相片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        switch (requestCode) {
            case PICK_FROM_CAMERA:
                // A cancelled camera wrote no photo, so the grid stays as it was.
                if (resultCode != Activity.RESULT_OK) {
                    // Other request codes fall through the switch and are ignored.
                    break;
                }
                if (hasSdcard()) {
                    // The last entry, the placeholder, is replaced with the new file, and a
                    // placeholder is added back while fewer than three entries remain. Starting
                    // from [default], captures give [f1, default], then [f1, f2, default], then
                    // [f1, f2, f3], with no placeholder left and the grid full.
                    imagePaths.remove(imagePaths.get(imagePaths.size() - 1));
                    // Rebuilds the path used in the capture intent from the same directory and the
                    // same static name.
                    File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                    imagePaths.add(new ImageInfo(tempFile, "选图"));
                    adapterImage.setNewData(imagePaths);
                    if (imagePaths.size() < 3) {
                        imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
                    }
                } else {
                    Toast.makeText(mContext, "没有SDCard!", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private static final int PICK_FROM_ALBUM = 257; // 相册
    private static final int PICK_FROM_CROP = 259;
    private Uri uriTempFile;

    /**
     * 判断是否有SD卡
     *
     * @return true为有SD卡, false为没有
     */
    public static boolean hasSdcard() {
        // The state has to be exactly MEDIA_MOUNTED. A read-only mount reports a different state,
        // so it also counts as no card.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uploads imagePaths in the background, then sends the tag together with whatever string the
     * upload returned. The one-element array carries that string from doInBackground to
     * onPostExecute. An empty result shows the failure toast, and no tag is sent.
     */
    private void onUploadingCover(String id, String tag, String sendNotice) {
        String[] images = {""};
        new MyAsyncTask().init(this).build(new MyAsyncTask.MyAsyncTaskListener<Object, Object, Object>() {
            @Override
            public void onPreExecute() {
                // The progress dialog is created on the main thread before the background work
                // starts, and onPostExecute dismisses it.
                mDialog = new ProgressDialog(mContext);
                showDialog();
            }

            @Override
            public Integer doInBackground(Object... params) {
                // Runs off the main thread. The upload helper is a static field on HomeActivity,
                // so that field must be set before this runs.
                images[0] = HomeActivity.ossServiceUtil.upFile(imagePaths);
                return 0;
            }

            @Override
            public void onProgressUpdate(Object... values) {

            }

            @Override
            public void onPostExecute(Object object) {
                dismissDialog();
                if (TextUtils.isEmpty(images[0])) {
                    ToastUtil.showToast(mContext, "上传图片至阿里云失败");
                } else {
                    onAdminRegistryTag(id, tag, images[0], sendNotice);
                }
            }
        }).execute();
    }

    private void onAdminRegistryTag(String id, String tag, String images, String sendNotice) {
        // Four keys go into the shared mapParam. images is "" when no photos were chosen, and
        // sendNotice is "1" or "0" from the checkbox.
        mapParam.put("id", id);
        mapParam.put("content", tag);
        mapParam.put("images", images);
        mapParam.put("sendNotice", sendNotice);
        requestPut("admin/registryTag", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                // The server message is shown whatever the code. The list is then reloaded, so a
                // tagged record shows its disabled "已标记" state.
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                onAdminReleaseList();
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

    public static final int SELECT_AUTH = 513;

    /**
     * Draws the label choices in the tag dialog's two-column grid. Code 1 draws the green frame
     * and any other code draws gray, so only the selected label stands out.
     */
    private class MyReleaseLabelAdapter extends BaseItemDraggableAdapter<LabelBean, BaseViewHolder> {

        public MyReleaseLabelAdapter(int layoutResId, List<LabelBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LabelBean item) {
            TextView tvName = helper.getView(R.id.tv_name);
            if (item.getCode() == 1) {
                tvName.setTextColor(mContext.getResources().getColor(R.color.color5FC290));
                tvName.setBackgroundResource(R.drawable.button_frame_5fc290);
            } else {
                tvName.setTextColor(mContext.getResources().getColor(R.color.color999));
                tvName.setBackgroundResource(R.drawable.button_gray_five_button);
            }
            tvName.setText(item.getTitle());
        }
    }
}
