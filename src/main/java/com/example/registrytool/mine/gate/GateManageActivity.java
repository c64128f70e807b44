/*
 * Manages the district's gates. onInstantiation loads the list from admin/gateList into a
 * RecyclerView. The add button opens a name dialog whose answer arrives as an EventBus event. Each
 * row's delete button asks for confirmation first. Adding and deleting both go through the base
 * class's shared mapParam and reload the whole list when the server answers, whatever its code.
 * The activity registers with EventBus in onCreate and unregisters in onDestroy, so events reach
 * it only between those two calls.
 */
package com.example.registrytool.mine.gate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.GateBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 门禁管理: lists the district's gates, adds one by name and deletes one after a confirmation.
 */
public class GateManageActivity extends BaseRecedeActivity implements View.OnClickListener {
    @BindView(R.id.rv_gate)
    RecyclerView recyclerView;
    @BindView(R.id.tv_gate_add)
    TextView tvGateAdd;
    /**
     * Starts with an empty list; each successful onAdminGateList swaps in the server's rows.
     */
    private MyAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gate_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        viewViewById(true);
        // EventBus rejects registering the same object twice, so the call is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        tvGateAdd.setOnClickListener(this);
        adapter = new MyAdapter(R.layout.item_gate_manage_view, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // This runs after the adapter exists, because the success callback calls setNewData on it.
        onAdminGateList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gate_add:
                // The name comes back as an AnyEventType tagged "门禁名称".
                bottomDialogBottom.onModifyPersonageDialog(mContext, "门禁名称", "");
                break;
        }
    }

    /**
     * 门禁列表
     */
    private void onAdminGateList() {
        requestGet("admin/gateList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                GateBean gateBean = JSON.parseObject(result, GateBean.class);
                // A non-zero code shows the server's message and keeps the current rows; transport
                // errors go to the empty onError and show nothing.
                if (gateBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, gateBean.getMsg());
                    return;
                }
                adapter.setNewData(gateBean.getData().getGateList());
                adapter.notifyDataSetChanged();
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
     * 添加门禁
     */
    private void onAdminGateAdd(String name) {
        // The name goes into the shared mapParam, the same map the list request passes.
        mapParam.put("name", name);
        requestPut("admin/gateAdd", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                // The message is shown and the list reloaded whatever the code, so the rows match
                // the server after either success or refusal.
                ToastUtil.showToast(mContext, baseBean.getMsg());
                onAdminGateList();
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
     * 删除门禁
     */
    private void onAdminGateDelete(String id) {
        // The id goes into the same shared mapParam before the DELETE request.
        mapParam.put("id", id);
        requestDelete("admin/gateDelete", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                onAdminGateList();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // Only events tagged with the dialog's title and holding a non-empty name add a gate; any
        // other tag, or an empty name, is ignored.
        if (event != null && event.getDataA().equals("门禁名称") && !TextUtils.isEmpty(event.getDataB())) {
            onAdminGateAdd(event.getDataB());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getAppBarTitle() {
        return "门禁管理";
    }

    /**
     * A null label and a null listener leave the app bar with no right-hand action.
     */
    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    /**
     * An inner class, so each row can use the activity's dialogs, mContext and onAdminGateDelete.
     */
    private class MyAdapter extends BaseItemDraggableAdapter<GateBean.DataBean.GateListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<GateBean.DataBean.GateListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GateBean.DataBean.GateListBean data) {
            ((TextView) helper.getView(R.id.tv_gate_name)).setText(data.getName());
            // A new listener is set on every bind, so a recycled row deletes the gate it now
            // shows, not an earlier one.
            helper.getView(R.id.tv_gate_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener goes on the view that onConfirmDialog returns, so only that
                    // view triggers the delete.
                    bottomDialogCenter.onConfirmDialog("温馨提示", "删除此门禁", "取消", "确定", mContext).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            // Closes the dialog first, then sends the id as text; the
                            // concatenation turns an id of 12 into "12".
                            onAdminGateDelete(data.getId() + "");
                        }
                    });
                }
            });
        }
    }
}
