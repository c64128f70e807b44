/*
 * Binds the activity's refresh layout and RecyclerView fields to views found by id under a root
 * view. unbind nulls those fields again so the activity stops holding the views, and it may be
 * called only once.
 */
package com.example.registrytool.mine.resident;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the refresh layout and the resident list.
 */
public class ResidentManageActivity_ViewBinding implements Unbinder {
  private ResidentManageActivity target;

  public ResidentManageActivity_ViewBinding(ResidentManageActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ResidentManageActivity_ViewBinding(ResidentManageActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_manage, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ResidentManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
