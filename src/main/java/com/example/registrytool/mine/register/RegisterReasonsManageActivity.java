/*
 * Lists the district's registration reasons as rows with switches and sends the whole set to the
 * server whenever one row is switched. onInstantiation reads the stored login record and parses
 * its reasons JSON text into arrayList, keeping key order. onReasonsList then hands that list to a
 * draggable adapter. Each row's switch writes 1 or 0 into its RegisterBean and calls
 * onDistrictReasonsUpdate, which rebuilds an ordered map from arrayList and sends it with the
 * district id. The adapter and the update share the same list, so the order shown is the order
 * sent.
 */
package com.example.registrytool.mine.register;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.bean.RegisterBean;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.SwitchStyleTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RegisterReasonsManageActivity extends BaseRecedeActivity {
    @BindView(R.id.rv_manage)
    RecyclerView recyclerView;
    LoginBean.DataBean userBean;
    private String reasons;
    /**
     * One entry per reason, in the order of the stored JSON. The adapter is given this same list
     * object, so a setType made from a row is what onDistrictReasonsUpdate later sends.
     */
    ArrayList<RegisterBean> arrayList = new ArrayList<>();
    private MyAdapter adapter;

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected String getAppBarTitle() {
        return "登记事由管理";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_manage_recyclerview;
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
        recyclerView.setBackgroundResource(R.drawable.button_white_five_button);
        // Reads the login record, which is stored as JSON text. If gsonToBean gives null, the
        // method returns before any row is added or any adapter is set.
        String beanData = (String) SPUtil.getData(mContext, "loginBean", "");
        userBean = GsonUtils.gsonToBean(beanData, LoginBean.DataBean.class);
        if (userBean == null) return;
        // Feature.OrderedField keeps keys in their order in the text, so the rows appear as
        // stored. For example, {"A":1,"B":0} gives row A, then row B.
        JSONObject object = JSONObject.parseObject(userBean.getDistrictDetail().getReasons(), Feature.OrderedField);
        Iterator<Map.Entry<String, Object>> iterator = object.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String title = entry.getKey();
            // The cast expects each value to be an integer. For example, a value of 1 becomes type
            // 1, which shows the switch on.
            int type = (int) entry.getValue();
            arrayList.add(new RegisterBean(title, type));
        }
        onReasonsList();
    }

    private void onReasonsList() {
        // The first call creates the adapter and layout manager. Later calls pass the same list
        // again and redraw every row.
        if (adapter == null) {
            adapter = new MyAdapter(R.layout.item_register_manage_view, arrayList);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(arrayList);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * ========================切换登记事由
     */
    private void onDistrictReasonsUpdate() {
        // The LinkedHashMap keeps arrayList order in the JSON that is sent. With rows A(1) and
        // B(0), switching B on sends {"A":1,"B":1}. A repeated title keeps only its last type, at
        // its first position.
        Map<String, Object> map = new LinkedHashMap<>();
        for (RegisterBean bean : arrayList) {
            map.put(bean.getTitle(), bean.getType());
        }
        String reasons = JSON.toJSONString(map);
        // The district id is turned into text by appending an empty literal before it is put into
        // mapParam.
        mapParam.put("id", userBean.getDistrictDetail().getId() + "");
        mapParam.put("reasons", reasons);
        requestPut("admin/districtReasonsUpdate", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                // Only the reply's message is shown. The row's new type stays in arrayList
                // whatever the reply's code is.
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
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
     * A row bind calls convert with the row's RegisterBean from arrayList.
     */
    private class MyAdapter extends BaseItemDraggableAdapter<RegisterBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<RegisterBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RegisterBean data) {
            SwitchStyleTextView textView = helper.getView(R.id.stv_register);
            textView.getHintLeftTv().setText(data.getTitle());
            textView.getHintLeftTv().setTextColor(mContext.getResources().getColor(R.color.color333));
            // Type 1 shows the switch on; any other value shows it off. The listener of the row
            // this view showed before is removed first, so rebinding sends nothing.
            textView.getHintRightSwitch().setOnCheckedChangeListener(null);
            textView.getHintRightSwitch().setChecked(data.getType() == 1);
            textView.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes 1 for on and 0 for off into this row's bean, then sends the full
                    // list, not just this row.
                    if (isChecked)
                        data.setType(1);
                    else data.setType(0);
                    onDistrictReasonsUpdate();
                }
            });
        }
    }
}
