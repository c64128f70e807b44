/*
 * Fills CommunityListActivity's refresh layout, list, search bar and search box by id from a root
 * view, and sets them back to null in unbind.
 */
package com.example.registrytool.login.apply;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the district list, its refresh layout and the search box.
 */
public class CommunityListActivity_ViewBinding implements Unbinder {
  private CommunityListActivity target;

  public CommunityListActivity_ViewBinding(CommunityListActivity target) {
    // Without a source view, the activity's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  public CommunityListActivity_ViewBinding(CommunityListActivity target, View source) {
    this.target = target;

    // The refresh container is a SmartRefreshLayout even though the field is named
    // swipeRefreshLayout.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    // The recyclerView field is bound to the rv_community_list id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_community_list, "field 'recyclerView'", RecyclerView.class);
    target.llSearchView = Utils.findRequiredViewAsType(source, R.id.ll_search_view, "field 'llSearchView'", LinearLayout.class);
    // Each lookup throws if its id is missing or the view has another type.
    target.etCommunityListSearch = Utils.findRequiredViewAsType(source, R.id.et_community_list_search, "field 'etCommunityListSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    CommunityListActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.llSearchView = null;
    target.etCommunityListSearch = null;
  }
}
