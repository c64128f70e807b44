/*
 * Shows the signed-in admin's home screen. Each refresh reads the cached login JSON from shared
 * preferences and uses the admin's type and on-duty flag to pick the header text, duty icon and
 * empty-state panels, then loads the registry list from the server when the admin may see it. Row
 * taps open a details screen, and each row's status button sends a pass or release request and
 * then reloads the list. Duty and gate switches start from the on-duty panel or from EventBus
 * events posted by dialogs. Their handlers write the server's answer back into the cached login
 * JSON and rerun onUserAdminBean. All requests go through the base fragment's shared mapParam.
 */
package com.example.registrytool.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.AdminChangeGateBean;
import com.example.registrytool.bean.AdminChangeStatusBean;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.GateBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.bean.Registry;
import com.example.registrytool.bean.RegistryBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.dialog.BottomDialogBottom;
import com.example.registrytool.custom.dialog.BottomDialogCenter;
import com.example.registrytool.custom.view.MyTextView;
import com.example.registrytool.custom.view.ProgressBaseFragment;
import com.example.registrytool.login.LoginPhoneActivity;
import com.example.registrytool.mine.MineInstallActivity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Admin types 1, 2 and 4 have an on-duty flag (isPost) that controls what they may see. Any other
 * type skips duty handling and always gets the list. Type 1 is also tied to a gate, so it must
 * pick one before going on duty.
 */
public class HomeFragment extends ProgressBaseFragment implements View.OnClickListener {


    @BindView(R.id.ll_search_view)
    LinearLayout llSearchView;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;
    @BindView(R.id.rv_home_list)
    RecyclerView recyclerView;
    @BindView(R.id.civ_head_portrait)
    CircleImageView civHeadPortrait;
    @BindView(R.id.ll_go_on_duty_empty)
    LinearLayout llGoOnDutyEmpty;
    @BindView(R.id.iv_is_post)
    ImageView ivIsPost;
    @BindView(R.id.ll_go_on_duty)
    LinearLayout llGoOnDuty;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_mine_install)
    RelativeLayout rlMineInstall;
    /**
     * Created on the first non-empty list response and reused after that, so later loads only swap
     * its data.
     */
    private MyRegistryAdapter adapter;
    /**
     * Set by onUserAdminBean and onClick from the cached login. convert reads its type while
     * binding rows, and the list is only requested after one of those two methods has set it.
     */
    private LoginBean.DataBean.AdminBean adminBean;
    private Unbinder unbinder;

    @Override
    public View initView() {
        // ButterKnife fills the @BindView fields from this inflated view, so binding must come
        // before any listener is set on them.
        View inflate = View.inflate(mContext, R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, inflate);
        // EventBus throws if the same subscriber registers twice, so the check keeps a second
        // initView call safe.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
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
        // The spinner is closed at once instead of waiting for the network. The reload goes
        // through onUserAdminBean so the duty state is read again before the list is fetched.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                onUserAdminBean();
            }
        });
        // The list is not paged here, so pulling for more only closes the footer.
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }
        });
        return inflate;
    }

    /**
     * When the host shows this fragment again after hiding it, the cached login is read again so
     * changes made on other screens appear.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onUserAdminBean();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only while ParamConstant.FragmentView holds the label "登记". A resume while
        // another tab is marked current does nothing.
        if (!ParamConstant.FragmentView.equals("登记")) {
            return;
        }
        onUserAdminBean();
    }

    /**
     * Rebuilds the header and list state from the cached login JSON. If the cache is empty, cannot
     * be parsed, or has no admin object, it clears the token and cached login, exits and opens the
     * phone login screen. Otherwise it loads the avatar, sets up the duty views and may request
     * the list.
     */
    private void onUserAdminBean() {
        String loginBean = (String) SPUtil.getData(mContext, "loginBean", "");
        LoginBean.DataBean user = GsonUtils.gsonToBean(loginBean, LoginBean.DataBean.class);
        if (user == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginPhoneActivity.class);
            return;
        }
        adminBean = user.getAdmin();
        if (adminBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginPhoneActivity.class);
            return;
        }
        // With no avatar URL, the image view keeps whatever the layout or an earlier load put
        // there.
        if (!TextUtils.isEmpty(adminBean.getHeadUrl())) {
            Glide.with(mContext).load(adminBean.getHeadUrl()).into(civHeadPortrait);
        }
        // Type 1 with isPost 0 blanks the location, shows the off-duty icon and panel, and
        // requests nothing. Type 1 with isPost 1 shows the gate name and requests the list. Types
        // 2 and 4 show "已登记" in either state, and only request the list when on duty.
        int type = adminBean.getType();
        if (type == 1 || type == 2 || type == 4) {
            ivIsPost.setVisibility(View.VISIBLE);
            int isPost = adminBean.getIsPost();
            if (isPost == 0) {
                if (type == 1) {
                    tvLocation.setText("");
                } else {
                    tvLocation.setText("已登记");
                }
                // While off duty the list's empty view is hidden, so only the go-on-duty prompt
                // shows.
                llEmptyData.setVisibility(View.GONE);
                llGoOnDutyEmpty.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.drawable.icon_off_duty).into(ivIsPost);
            } else {
                if (type == 1) {
                    tvLocation.setText(adminBean.getGateName());
                } else {
                    tvLocation.setText("已登记");
                }
                Glide.with(mContext).load(R.drawable.icon_up_duty).into(ivIsPost);
                llGoOnDutyEmpty.setVisibility(View.GONE);
                onAdminRegistryList();
            }
        } else {
            // Types without duty tracking get no duty icon and no on-duty panel, and always load
            // the list.
            ivIsPost.setVisibility(View.GONE);
            tvLocation.setText("已登记");
            llGoOnDutyEmpty.setVisibility(View.GONE);
            onAdminRegistryList();
        }
    }


    /**
     * Reads the cache again on every click so it sees the isPost and gate values written by the
     * change handlers below.
     */
    @Override
    public void onClick(View v) {
        String loginBean = (String) SPUtil.getData(mContext, "loginBean", "");
        LoginBean.DataBean user = GsonUtils.gsonToBean(loginBean, LoginBean.DataBean.class);
        if (user == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginPhoneActivity.class);
            return;
        }
        adminBean = user.getAdmin();


        switch (v.getId()) {
            case R.id.ll_search_view:
                // Only type 1 has to be on duty to search; every other type goes straight to the
                // search screen.
                if (adminBean.getType() != 1) {
                    enterActivity(SearchRegisterActivity.class);
                    return;
                }
                int isPost = adminBean.getIsPost();
                if (isPost == 0) {
                    ToastUtil.showToast(mContext, "当前为离岗状态不可搜索信息，可点击右上角头像选择上岗");
                    return;
                }
                enterActivity(SearchRegisterActivity.class);
                break;

            // Only duty-tracked types get the duty dialog. The choice made there comes back as the
            // "切换上下岗" event handled in onEventMainThread.
            case R.id.civ_head_portrait:
                int type = adminBean.getType();
                if (type == 1 || type == 2 || type == 4) {
                    isPost = adminBean.getIsPost();
                    BottomDialogBottom bottomDialogBottom = new BottomDialogBottom();
                    bottomDialogBottom.onUpAndOffDutyDialog(mContext, isPost);
                }
                break;
            // Type 1 must choose a gate first, so it fetches the gate list. Types 2 and 4 go on
            // duty directly with "1". Other types do nothing here.
            case R.id.ll_go_on_duty:
                if (adminBean.getType() == 1) {
                    onAdminGateList();
                    return;
                }
                if (adminBean.getType() == 2) {
                    onAdminAdminChangeStatus("1");
                    return;
                }
                if (adminBean.getType() == 4) {
                    onAdminAdminChangeStatus("1");
                    return;
                }
                break;
            case R.id.rl_mine_install:
                enterActivity(MineInstallActivity.class);
                break;
            // Tapping the empty view retries. Type 1 reloads the list only while on duty; other
            // types rerun the whole header and list refresh.
            case R.id.ll_empty_data:
                if (adminBean.getType() == 1) {
                    if (adminBean.getIsPost() == 1)
                        onAdminRegistryList();
                    else {
                        ToastUtil.showToast(mContext, "当前为离岗状态不可查看登记信息，可点击右上角头像选择上岗");
                    }
                } else {
                    onUserAdminBean();
                }
                break;
        }
    }

    /**
     * Holds the gate picker made by the most recent gate-list response.
     */
    private BottomDialogCenter bottomDialogCenter;

    /**
     * GET admin/registryList. A non-zero code shows the empty view with the server's message. A
     * null data object, null list or empty list shows the empty view through onRegistryNull.
     * Otherwise the rows are bound.
     */
    private void onAdminRegistryList() {
        requestGet("admin/registryList", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                RegistryBean registryBean = JSON.parseObject(response, RegistryBean.class);
                int code = registryBean.getCode();
                if (code != 0) {
                    llEmptyData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, registryBean.getMsg());
                    return;
                }
                RegistryBean.DataBean data = registryBean.getData();
                if (data == null) {
                    onRegistryNull();
                    return;
                }
                List<RegistryBean.DataBean.RegistryListBean> registryList = data.getRegistryList();
                if (registryList == null) {
                    onRegistryNull();
                    return;
                }
                if (registryList.size() == 0) {
                    onRegistryNull();
                    return;
                }
                llEmptyData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // Re-parse with field order kept so the tags keep the server's order
                JSONObject jsonObject = JSONObject.parseObject(response, Feature.OrderedField);
                // The loop assumes the ordered array has the same length and order as the typed
                // list, so index i in both refers to the same entry. Each entry's tags are
                // replaced by the ordered JSONObject, so convert's first key is the first tag the
                // server sent.
                JSONArray registryLists = jsonObject.getJSONObject("data").getJSONArray("registryList");
                for (int i = 0; i < registryLists.size(); i++) {
                    JSONObject object = (JSONObject) registryLists.get(i);
                    JSONObject tags = object.getJSONObject("tags");
                    registryList.get(i).setTags(tags);
                }
                // The first list sets the layout manager and creates the adapter. Later lists
                // replace the adapter's data and attach it again.
                if (adapter == null) {
                    adapter = new MyRegistryAdapter(R.layout.item_home_registry_view, registryList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setNewData(registryList);
                    adapter.notifyDataSetChanged();
                    recyclerView.setAdapter(adapter);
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
     * Shared empty state for a missing or empty list: hides the list, shows the empty view and a
     * "no content" toast.
     */
    private void onRegistryNull() {
        llEmptyData.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        ToastUtil.showToast(mContext, "暂无内容");
    }




    /**
     * 审核通过登记
     *
     * @param id
     */
    private void onExamRegistryPass(String id) {
        mapParam.put("id", id);
        // PUT admin/ExamRegistryPass. The server message is shown whatever the code is, and the
        // list is then reloaded so the row's new status replaces the shrunk button.
        requestPut("admin/ExamRegistryPass", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                BaseBean base = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext, base.getMsg());
                //重新获取登记列表
                onAdminRegistryList();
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
     * @param id 放行登记
     */
    private void onAdminRegistryRelease(String id) {
        mapParam.put("id", id);
        // PUT admin/registryRelease. This works the same way as the pass request: it shows a
        // toast, then reloads the list.
        requestPut("admin/registryRelease", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                BaseBean base = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext, base.getMsg());
                //重新获取登记列表
                onAdminRegistryList();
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
     * GET admin/adminBindgate. A non-zero code, missing data, or an empty gate list hides the
     * registry list and stops. Otherwise it opens the gate picker with the admin's current gateId
     * from the cache so that gate can be preselected. The chosen gate comes back as the "切换门岗"
     * event.
     */
    private void onAdminGateList() {
        requestGet("admin/adminBindgate", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                GateBean gateBean = JSON.parseObject(response, GateBean.class);
                int code = gateBean.getCode();
                if (code != 0) {
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, gateBean.getMsg());
                    return;
                }
                GateBean.DataBean data = gateBean.getData();
                if (data == null) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                if (data.getGateList() == null) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                if (data.getGateList().size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);
                List<GateBean.DataBean.GateListBean> gateList = data.getGateList();

                // The cached login is read again here because the preselected gate must match what
                // the last gate switch saved.
                String loginBean = (String) SPUtil.getData(mContext, "loginBean", "");
                LoginBean.DataBean dataBean = GsonUtils.gsonToBean(loginBean, LoginBean.DataBean.class);
                if (dataBean == null) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    exit();
                    enterActivity(LoginPhoneActivity.class);
                    return;
                }
                LoginBean.DataBean.AdminBean admin = dataBean.getAdmin();
                if (admin == null) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    exit();
                    enterActivity(LoginPhoneActivity.class);
                    return;
                }
                bottomDialogCenter = new BottomDialogCenter();
                bottomDialogCenter.onSelectGateSentryDialog(mContext, gateList, admin.getGateId());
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
     * Binds one registry row. It also wires the row tap to the details screen and the status
     * button to pass or release.
     */
    private class MyRegistryAdapter extends BaseItemDraggableAdapter<RegistryBean.DataBean.RegistryListBean, BaseViewHolder> {

        public MyRegistryAdapter(int layoutRegistryViewId,
                                 List<RegistryBean.DataBean.RegistryListBean> data) {
            super(layoutRegistryViewId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, RegistryBean.DataBean.RegistryListBean data) {
            // Tag names are taken in the map's iteration order. After the ordered re-parse in
            // onAdminRegistryList, that is the server's order.
            Map<String, Object> entityMap = data.getTags();
            ArrayList<String> arrayList = new ArrayList<>();
            for (Map.Entry<String, Object> entry : entityMap.entrySet()) {
                arrayList.add(entry.getKey());
            }
            LinearLayout llRegisterItem = holder.getView(R.id.ll_register_item);
            // Packs the row's fields into a Serializable Registry for the details screen. Numeric
            // fields become strings by concatenation with "", and the collected tag names are
            // attached.
            llRegisterItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Registry registry = new Registry("" + data.getId(), data.getCreateType(), data.getName(),
                            data.getName(), data.getMobile(), data.getAddress(), data.getReason(), data.getType(),
                            data.getRegHistoryNum()+"",data.getCreateName(), data.getReleaseName(), data.getReleaseTime(),data.getUserType()
                            , data.getStatus()+"");
                    registry.setArrayList(arrayList);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("registry", registry);
                    enterActivity(bundle, RegistrationDetailsUndoneActivity.class);
                }
            });
            MyTextView registryName = holder.getView(R.id.tv_registry_name);
            registryName.setText(data.getName());
            TextView tvRegistryType = holder.getView(R.id.tv_registry_type);
            tvRegistryType.setText(data.getType());
            // Any type text containing "单次" gets the orange style; every other type gets the
            // second color and background.
            if (data.getType().contains("单次")) {
                tvRegistryType.setTextColor(mContext.getResources().getColor(R.color.colorEE8210));
                tvRegistryType.setBackgroundResource(R.drawable.button_light_orange_five_button);
            } else {
                tvRegistryType.setTextColor(mContext.getResources().getColor(R.color.colorF87B59));
                tvRegistryType.setBackgroundResource(R.drawable.button_ffeee9_five_button);
            }
            MyTextView tvRegistryMobile = holder.getView(R.id.tv_registry_mobile);
            tvRegistryMobile.setText(data.getMobile());
            TextView tvRegistryAddressReason = holder.getView(R.id.tv_registry_address_reason);
            tvRegistryAddressReason.setText(data.getAddress() + "    " + data.getReason());
            TextView tvRegistryDischarged = holder.getView(R.id.tv_registry_discharged);
            // A view reused from a tapped row comes back at full size.
            tvRegistryDischarged.setScaleX(1f);
            tvRegistryDischarged.setScaleY(1f);

            // Status 0 shows the release button. Status 2 shows "待审核" in smaller text for type 1
            // admins, and "通过" for everyone else. The label set here also decides what a tap on
            // the button does below.
            if (data.getStatus() == 0) {
                tvRegistryDischarged.setText("放行");
                tvRegistryDischarged.setTextColor(mContext.getResources().getColor(R.color.color319BD5));
                tvRegistryDischarged.setBackgroundResource(R.drawable.button_light_blue_five_button);
                tvRegistryDischarged.setTextSize(18);
            } else if (data.getStatus() == 2 && adminBean.getType() == 1) {
                tvRegistryDischarged.setText("待审核");
                tvRegistryDischarged.setTextColor(mContext.getResources().getColor(R.color.colorD53131));
                tvRegistryDischarged.setBackgroundResource(R.drawable.button_light_red_five_button);
                tvRegistryDischarged.setTextSize(15);
            } else if (data.getStatus() == 2) {
                tvRegistryDischarged.setText("通过");
                tvRegistryDischarged.setTextColor(mContext.getResources().getColor(R.color.color31D57A));
                tvRegistryDischarged.setBackgroundResource(R.drawable.button_light_pass_five_button);
                tvRegistryDischarged.setTextSize(18);
            }

            // The action is chosen from the button's current label. "待审核" only shows a toast. Any
            // other label shrinks the button to zero over 300 ms and sends a pass request for
            // "通过", or a release request otherwise.
            tvRegistryDischarged.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String dischargedName = tvRegistryDischarged.getText().toString();
                    if (dischargedName.equals("待审核")) {
                        ToastUtil.showToast(mContext, "该登记信息正在审核，可刷新列表查看审核状态");
                        return;
                    }
                    ObjectAnimator oa1 = ObjectAnimator.ofFloat(v, "scaleX", 0.0f);
                    oa1.setDuration(300);
                    ObjectAnimator oa2 = ObjectAnimator.ofFloat(v, "scaleY", 0.0f);
                    oa2.setDuration(300);
                    AnimatorSet animSet = new AnimatorSet();
                    animSet.playTogether(oa1, oa2);
                    animSet.start();
                    if (dischargedName.equals("通过")) {
                        //审核登记
                        onExamRegistryPass(data.getId() + "");
                    } else {
                        //放行登记
                        onAdminRegistryRelease(data.getId() + "");
                    }
                }
            });
            // createType 1 uses the first icon, 2 and 3 share the second, and every other value
            // uses the fourth.
            ImageView ivRegistryCreateType = holder.getView(R.id.iv_registry_create_type);
            if (data.getCreateType() == 1) {
                Glide.with(mContext).load(R.drawable.icon_create_type_1).into(ivRegistryCreateType);
            } else if (data.getCreateType() == 2) {
                Glide.with(mContext).load(R.drawable.icon_create_type_2).into(ivRegistryCreateType);
            } else if (data.getCreateType() == 3) {
                Glide.with(mContext).load(R.drawable.icon_create_type_2).into(ivRegistryCreateType);
            } else {
                Glide.with(mContext).load(R.drawable.icon_create_type_4).into(ivRegistryCreateType);
            }
            TextView tvVisitorMarker = holder.getView(R.id.tv_visitor_marker);
            TextView tvVisitorMarkerB = holder.getView(R.id.tv_visitor_marker_b);
            TextView tvVisitorMarkerC = holder.getView(R.id.tv_visitor_marker_c);
            // A history count of 0 shows "首次来访"; for example, 3 shows "历史来访:3".
            if (data.getRegHistoryNum() == 0) {
                tvVisitorMarker.setText("首次来访");
            } else {
                tvVisitorMarker.setText("历史来访:" + data.getRegHistoryNum());
            }

            // With two or more tags, B shows the first tag and C becomes visible with the layout's
            // own content. With one tag, only B is shown. With none, both are hidden. For example,
            // tags {a, b} show "a" in B plus C.
            if (arrayList.size() > 1) {
                tvVisitorMarkerB.setText(arrayList.get(0));
                tvVisitorMarkerB.setVisibility(View.VISIBLE);
                tvVisitorMarkerC.setVisibility(View.VISIBLE);
            }else if (arrayList.size() == 1){
                tvVisitorMarkerB.setText(arrayList.get(0));
                tvVisitorMarkerB.setVisibility(View.VISIBLE);
                tvVisitorMarkerC.setVisibility(View.GONE);
            } else {
                tvVisitorMarkerB.setVisibility(View.GONE);
                tvVisitorMarkerC.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles the dialog events on the main thread. dataA names the action and dataB carries the
     * gate id or the duty flag. Each of the three names is checked in turn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        if (event != null) {
            // A gate switch needs a non-empty gate id in dataB; an empty one only shows a retry
            // toast.
            if (event.getDataA().equals("切换门岗")) {
                if (TextUtils.isEmpty(event.getDataB())) {
                    ToastUtil.showToast(mContext, "切换门岗失败，请重试!");
                    return;
                }
                onAdminAdminChangeGate(event.getDataB());
            }
        }
        if (event != null) {
            if (event.getDataA().equals("切换上下岗")) {
                if (TextUtils.isEmpty(event.getDataB())) {
                    ToastUtil.showToast(mContext, "切换上下岗失败，请重试!");
                    return;
                }
                //从门岗列表的1，查出gateId
                if (event.getDataB().equals("1") && adminBean.getType() == 1) {
                    onAdminGateList();
                    return;
                }
                onAdminAdminChangeStatus(event.getDataB());
            }
        }

        if (event != null) {
            if (event.getDataA().equals("邀请住户登记")) {
                onReleaseTenement();
            }
        }
    }


    /**
     * 跳转小程序邀请登记
     * districtId	number	是	园区Id
     * districtName	string	是	园区名称
     * imageUrl	string	否	分享图片地址
     */
    private void onReleaseTenement() {
        String loginBean = (String) SPUtil.getData(mContext, "loginBean", "");
        LoginBean.DataBean dataBean = GsonUtils.gsonToBean(loginBean, LoginBean.DataBean.class);
        if (dataBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginPhoneActivity.class);
            return;
        }
        // A new API handle is created on each call. The request launches the release build of the
        // mini program at the share page.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        LoginBean.DataBean.AdminBean admin = dataBean.getAdmin();
        LoginBean.DataBean.DistrictDetailBean districtDetail = dataBean.getDistrictDetail();
        // For districtId 5, name "A" and cover URL u, the query becomes
        // "?districtId=5&districtName=A&imageUrl=u". The values are appended without encoding.
        String s = "?districtId=" + admin.getDistrictId() + "&districtName=" + admin.getDistrictName() + "&imageUrl=" + districtDetail.getCoverUrl();
        req.path = "pages/ShareRegistration2/ShareRegistration2" + s;                  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        iwxapi.sendReq(req);
    }


    /**
     * 管理员：切换门岗
     *
     * @param id 门岗ID
     */
    private void onAdminAdminChangeGate(String id) {
        // PUT admin/adminChangeGate. The server message is always shown. On code 0 with data, the
        // new gate id and name are copied into the cached login, the header is updated, and the
        // admin then goes on duty at that gate.
        mapParam.put("id", id);
        requestPut("admin/adminChangeGate", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                AdminChangeGateBean adminChangeGateBean = JSON.parseObject(response, AdminChangeGateBean.class);
                ToastUtil.showToast(mContext, adminChangeGateBean.getMsg());
                int code = adminChangeGateBean.getCode();
                if (code != 0) {
                    return;
                }
                AdminChangeGateBean.DataBean data = adminChangeGateBean.getData();
                if (data == null) {
                    return;
                }
                //缓存
                String loginBean = (String) SPUtil.getData(mContext, "loginBean", "");
                // The whole cached login object is parsed, edited and serialized again, so every
                // other field keeps its value.
                LoginBean.DataBean dataBean = GsonUtils.gsonToBean(loginBean, LoginBean.DataBean.class);
                LoginBean.DataBean.AdminBean admin = dataBean.getAdmin();

                AdminChangeGateBean.DataBean.AdminBean changedAdmin = data.getAdmin();
                admin.setGateId(changedAdmin.getGateId());
                admin.setGateName(changedAdmin.getGateName());
                // The cache is saved before the status change because that handler ends in
                // onUserAdminBean, which reads the gate name from this cache.
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(dataBean));

                tvLocation.setText(changedAdmin.getGateName());
                //切换门岗上岗
                onAdminAdminChangeStatus("1");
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
     * 管理员：切换上下岗
     *
     * @param isPost 上下岗状态:0-下岗,1-上岗
     */
    private void onAdminAdminChangeStatus(String isPost) {
        // PUT admin/adminChangeStatus with isPost "0" for off duty or "1" for on duty. A non-zero
        // code shows the server message and leaves the cache unchanged.
        mapParam.put("isPost", isPost);
        requestPut("admin/adminChangeStatus", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                AdminChangeStatusBean adminChangeStatusBean = JSON.parseObject(response, AdminChangeStatusBean.class);
                int code = adminChangeStatusBean.getCode();
                if (code != 0) {
                    ToastUtil.showToast(mContext, adminChangeStatusBean.getMsg());
                    return;
                }
                AdminChangeStatusBean.DataBean data = adminChangeStatusBean.getData();
                if (data == null) {
                    return;
                }
                //缓存
                String loginBean = (String) SPUtil.getData(mContext, "loginBean", "");
                LoginBean.DataBean dataBean = GsonUtils.gsonToBean(loginBean, LoginBean.DataBean.class);
                LoginBean.DataBean.AdminBean admin = dataBean.getAdmin();

                AdminChangeStatusBean.DataBean.AdminBean changedAdmin = data.getAdmin();
                // Only isPost is taken from the response; every other cached admin field stays as
                // it was.
                admin.setIsPost(changedAdmin.getIsPost());
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(dataBean));

                // The icon follows the requested value rather than the response, and
                // onUserAdminBean then sets it again from the cache.
                if (isPost.equals("0")) {
                    Glide.with(mContext).load(R.drawable.icon_off_duty).into(ivIsPost);
                } else {
                    Glide.with(mContext).load(R.drawable.icon_up_duty).into(ivIsPost);
                }
                // Rerunning the refresh applies the new cached state, so going on duty loads the
                // list. The "首页切换上下岗" event lets other subscribers update as well.
                onUserAdminBean();
                EventBus.getDefault().post(new AnyEventType("首页切换上下岗"));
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
        // Matches the registration in initView, so events stop arriving once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

}
