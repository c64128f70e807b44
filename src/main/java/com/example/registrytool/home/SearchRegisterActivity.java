/*
 * Searches registrations as the user types: each text change, keyboard action or pull-to-refresh
 * calls onRegistrySearch, which clears the list for an empty keyword or sends a GET with the
 * keyword put into mapParam. A successful reply, parsed with its fields kept in order, replaces
 * the adapter's rows, while a nonzero code shows the server's message instead. Each row shows
 * name, mobile, type, address, reason and release status, and a tap packs the row into a Registry
 * and opens the completed or undone details screen by its status.
 */
package com.example.registrytool.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.Registry;
import com.example.registrytool.bean.RegistryBean;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseMapActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 按姓名或手机号搜索登记，点击打开对应的详情（已放行：Completed，其余：Undone）
 */
public class SearchRegisterActivity extends BaseMapActivity implements TextWatcher {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.rv_search)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    /**
     * Starts with an empty list; onRegistrySearch swaps in each reply's rows.
     */
    private MySearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_register);
        ButterKnife.bind(this);
        adapter = new MySearchAdapter(R.layout.item_search_register, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        // Only pull-down refresh is used; there is no load-more paging.
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh animation ends at once, before the request, so the header never
                // waits for the reply.
                refreshLayout.finishRefresh();
                onRegistrySearch();
            }
        });
        // The activity is its own TextWatcher; afterTextChanged is the only one of its callbacks
        // that acts.
        etSearch.addTextChangedListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action searches, whatever its actionId, and returning true marks the
                // action as handled.
                onRegistrySearch();
                return true;
            }
        });
        tvSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Searches on every edit, so each keystroke sends its own request.
        onRegistrySearch();
    }

    /**
     * 搜索登记，关键字为空时清空列表
     */
    private void onRegistrySearch() {
        // Trimmed, so a keyword made only of spaces counts as empty and sends no request.
        String keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            // Clearing here hides old results when the field is emptied, without a request.
            adapter.setNewData(new ArrayList<>());
            return;
        }
        // The keyword stays in mapParam after the call and is overwritten by the next search.
        mapParam.put("keyword", keyword);
        // false asks for no progress dialog while the request runs.
        requestGet("admin/registrySearch", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                // OrderedField keeps the tags in the server's order, as in HomeFragment
                RegistryBean registryBean = JSON.parseObject(response, RegistryBean.class, Feature.OrderedField);
                // A nonzero code counts as an error: the list keeps its previous rows and the
                // server's message is shown.
                if (registryBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, registryBean.getMsg());
                    return;
                }
                // Replaces all rows with this reply's list.
                adapter.setNewData(registryBean.getData().getRegistryList());
                adapter.notifyDataSetChanged();
            }

            // A failed request leaves the current list as it is.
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
     * Binds each search result to item_search_register; it is an inner class, not static, so its
     * click handler can call the activity's enterActivity.
     */
    private class MySearchAdapter extends BaseQuickAdapter<RegistryBean.DataBean.RegistryListBean, BaseViewHolder> {

        public MySearchAdapter(int layoutResId, List<RegistryBean.DataBean.RegistryListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, RegistryBean.DataBean.RegistryListBean data) {
            // Copies the tag keys in the map's iteration order, which the OrderedField parse keeps
            // as the server sent them; the click handler below captures this list.
            ArrayList<String> arrayList = new ArrayList<>(data.getTags().keySet());
            TextView tvName = holder.getView(R.id.tv_search_name);
            // Four spaces separate name and mobile on the first line.
            tvName.setText(data.getName() + "    " + data.getMobile());
            TextView tvInfo = holder.getView(R.id.tv_search_info);
            tvInfo.setText(data.getType() + "    " + data.getAddress() + "    " + data.getReason()
                    + (data.getStatus() == 1 ? "    已放行" : ""));
            View llItem = holder.getView(R.id.ll_search_item);
            // The listener is set again on each bind, so a recycled row always opens the item it
            // now shows.
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Numbers become strings by concatenation, so id 42 gives "42"; the name is
                    // passed twice, filling two constructor slots.
                    Registry registry = new Registry("" + data.getId(), data.getCreateType(), data.getName(),
                            data.getName(), data.getMobile(), data.getAddress(), data.getReason(), data.getType(),
                            data.getRegHistoryNum() + "", data.getCreateName(), data.getReleaseName(), data.getReleaseTime(), data.getUserType()
                            , data.getStatus() + "");
                    // The tag keys, the tag and the images travel on the Registry too, set after
                    // it is built.
                    registry.setArrayList(arrayList);
                    registry.setTag(data.getTag());
                    registry.setImages(data.getImages());
                    Bundle bundle = new Bundle();
                    // Sent under the key "registry"; putSerializable requires Registry to be
                    // Serializable.
                    bundle.putSerializable("registry", registry);
                    // 已放行的打开完成详情，其余打开未完成详情
                    if (data.getStatus() == 1) {
                        enterActivity(bundle, RegistrationDetailsCompletedActivity.class);
                    } else {
                        enterActivity(bundle, RegistrationDetailsUndoneActivity.class);
                    }
                }
            });
        }
    }
}
