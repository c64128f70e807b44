/*
 * Looks up the search field, cancel text, result list and SmartRefreshLayout of
 * SearchRegisterActivity by id and assigns them to its fields, starting from the window's decor
 * view when no root is given. unbind drops the activity and nulls those four fields, and throws if
 * called twice.
 */
package com.example.registrytool.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchRegisterActivity_ViewBinding implements Unbinder {
  private SearchRegisterActivity target;

  public SearchRegisterActivity_ViewBinding(SearchRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchRegisterActivity_ViewBinding(SearchRegisterActivity target, View source) {
    this.target = target;

    // Each lookup requires the view; the quoted field name appears in the library's error when it
    // is absent or of another type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvSearchCancel = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'tvSearchCancel'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchRegisterActivity target = this.target;
    // Null means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvSearchCancel = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
