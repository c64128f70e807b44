/*
 * Lists districts near the device, lets the user filter them by name and pick one to join. Loading
 * runs in two steps. First, onAdminDistrict asks for location permission; if it is granted, one
 * location is requested from the Tencent location manager and arrives in onLocationChanged, while
 * denial uses coordinates "0.0". Either way, onAdminDistrictList then fetches admin/districtList
 * for those coordinates into arrayList, which backs the adapter. Typing in the search box swaps
 * the adapter between arrayList and a filtered copy in arrayListSearch. Each row's join button
 * opens CommunityJoinActivity with the district id.
 */
package com.example.registrytool.login.apply;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.DistrictBean;
import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.dialog.BottomDialogBottom;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;

import java.util.ArrayList;
import java.util.List;

public class CommunityListActivity extends BaseRecedeActivity implements View.OnClickListener, TencentLocationListener, TextWatcher {


    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_community_list)
    RecyclerView recyclerView;
    private MyAdapter adapter;
    /**
     * Coordinates are kept as strings because they go straight into the request map.
     * onLocationChanged sets them from the device position; permission denial sets both to "0.0".
     */
    private String longitude;
    private String latitude;
    /**
     * Holds the full result of the last successful district request. It is cleared and refilled on
     * each successful response.
     */
    private ArrayList<DistrictBean.DataBean.DistrictListBean> arrayList = new ArrayList<>();
    /**
     * Filtered subset shown while the search box has text; it is rebuilt from arrayList on every
     * text change.
     */
    private ArrayList<DistrictBean.DataBean.DistrictListBean> arrayListSearch = new ArrayList<>();
    @BindView(R.id.ll_search_view)
    LinearLayout llSearchView;
    @BindView(R.id.et_community_list_search)
    EditText etCommunityListSearch;
    /**
     * 搜索条件
     */
    private String search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        viewViewById(true);
        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // Pull-to-refresh closes its indicator at once and reruns the whole permission, location
        // and list load.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                onAdminDistrict();
            }
        });
        // Load-more only closes its footer; no further pages are requested.
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }
        });
        // First load when the screen is created; a refresh repeats this same path.
        onAdminDistrict();
    }

    private void onAdminDistrict() {
        Dialog dialog = null;
        // A new dialog helper is created on each load. The explanation dialog is shown only when
        // location permission is not yet granted, so finalDialog may be null.
        bottomDialogBottom = new BottomDialogBottom();
        if (!checkSelfPermission(new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
        })) {
            dialog = bottomDialogBottom.onPermissionDialog(mContext, "获取Wi-Fi或移动网络来获得位置信息权限，用于获取当前位置显示附近小区" + "\n\n" +
                    "获取GPS、Wi-Fi或者移动网络来获得位置信息权限，用于获取当前位置显示附近小区");
        }
        // The anonymous listener can only capture an effectively final local, so the possibly null
        // dialog is copied here.
        Dialog finalDialog = dialog;
        Acp.getInstance(mContext).request(new AcpOptions.Builder()
                .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .setDeniedMessage("您拒绝权限申请，地址默认为初始地区，不影响您的正常注册")
                .build(), new AcpListener() {
            @Override
            public void onGranted() {
                // The explanation dialog, if one was shown, is closed on both outcomes.
                if (finalDialog != null) {
                    finalDialog.dismiss();
                }
                // showDialog starts the loading indicator. onLocationChanged or a failed request
                // start dismisses it later.
                showDialog();
                // The location request runs 800 ms after the grant, posted to a Handler on the
                // current thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            TencentLocationManager locationManager = TencentLocationManager.getInstance(CommunityListActivity.this);
                            // A non-zero return is treated as a failed start: the loading
                            // indicator is dismissed here and the code is shown.
                            int error = locationManager.requestLocationWithScene(10, CommunityListActivity.this);
                            ToastUtil.showToast(mContext, "定位中...");
                            if (error != 0) {
                                dismissDialog();
                                ToastUtil.showToast(mContext, "获取定位失败，错误码：" + error);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 800);
            }

            @Override
            public void onDenied(List<String> permissions) {
                if (finalDialog != null) {
                    finalDialog.dismiss();
                }
                // Denial still loads the list, using "0.0" for both coordinates in place of a
                // position.
                longitude = "0.0";
                latitude = "0.0";
                onAdminDistrictList();
            }
        });
    }

    private void onAdminDistrictList() {
        // Callers set both coordinates before calling, and whatever values are set at this point
        // are sent.
        mapParam.put("longitude", longitude);
        mapParam.put("latitude", latitude);
        requestGet("admin/districtList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                DistrictBean districtBean = JSON.parseObject(data, DistrictBean.class);
                if (districtBean.getCode() == 0) {
                    List<DistrictBean.DataBean.DistrictListBean> districtList = districtBean.getData().getDistrictList();
                    // Cleared first so a refresh replaces the old rows instead of appending to
                    // them.
                    arrayList.clear();
                    for (DistrictBean.DataBean.DistrictListBean bean : districtList) {
                        arrayList.add(bean);
                    }
                    // The first successful response creates the adapter and layout manager. Later
                    // responses hand the refreshed list to the existing adapter. A non-null
                    // adapter is also what lets search run.
                    if (adapter == null) {
                        adapter = new MyAdapter(R.layout.item_commodity_list_view, arrayList);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.setNewData(arrayList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-zero code only shows the message and leaves the current rows in place.
                    ToastUtil.showToast(mContext, districtBean.getMsg());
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

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_community_list;
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        etCommunityListSearch.addTextChangedListener(this);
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

        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // The loading indicator is dismissed before the error check, so it closes on failure too.
        // A failure shows the code and loads no list.
        dismissDialog();
        if (error != 0) {
            ToastUtil.showToast(mContext, "获取定位失败，错误码：" + error);
            return;
        }
        // Doubles become strings for the request; for example, a longitude of 121.5 becomes
        // "121.5".
        longitude = String.valueOf(tencentLocation.getLongitude());
        latitude = String.valueOf(tencentLocation.getLatitude());
        onAdminDistrictList();
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 列表尚未加载时不处理搜索
        if (adapter == null) {
            return;
        }
        // The box text is read again from the view instead of from s. An empty box restores the
        // full list; any other text rebuilds arrayListSearch from scratch.
        search = etCommunityListSearch.getText().toString();
        if (TextUtils.isEmpty(search)) {
            adapter.setNewData(arrayList);
            adapter.notifyDataSetChanged();
        } else {
            arrayListSearch.clear();
            onCommunitySearch(search);
        }
    }

    /**
     * Each row binds a district's name, address and formatted distance. Its join button passes the
     * district id as a string under "id", which CommunityJoinActivity reads back.
     */
    private class MyAdapter extends BaseItemDraggableAdapter<DistrictBean.DataBean.DistrictListBean, BaseViewHolder> {

        public MyAdapter(int layoutId, ArrayList<DistrictBean.DataBean.DistrictListBean> list) {
            super(layoutId, list);
        }

        @Override
        protected void convert(BaseViewHolder holder, DistrictBean.DataBean.DistrictListBean data) {
            ((TextView) holder.getView(R.id.tv_community_name)).setText(data.getName());
            ((TextView) holder.getView(R.id.tv_community_location)).setText(data.getAddress());
            ((TextView) holder.getView(R.id.tv_community_distance)).setText(FormatUtil.distanceString(data.getDistance()));
            // A new listener is set each time the row is bound, so the click refers to the
            // district currently shown in that row.
            holder.getView(R.id.tv_community_join).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The id is turned into a string by concatenation, matching the getString call
                    // on the receiving side.
                    bundle.putString("id", data.getId() + "");
                    enterActivity(bundle, CommunityJoinActivity.class);
                }
            });
        }
    }

    /**
     * Keeps rows whose name contains the search text anywhere, using a case-sensitive substring
     * match, in their original order. For example, "花园" matches "阳光花园" but not "阳光苑".
     */
    private void onCommunitySearch(String search) {
        //首先循环遍历
        for (int i = 0; i < arrayList.size(); i++) {
            /**
             * 判断小区名称中是否包含输入框中的内容
             */
            if (arrayList.get(i).getName().indexOf(search) != -1) {
                arrayListSearch.add(arrayList.get(i));
            }

        }
        //显示搜索后的数据
        adapter.setNewData(arrayListSearch);
        adapter.notifyDataSetChanged();
    }

}
