/*
 * Assigns the pull-to-refresh container and the staff list from the activity's view tree to its
 * fields, and nulls both on unbind(); a second unbind() throws.
 */
package com.example.registrytool.mine.employee;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the refresh layout and the staff list.
 */
public class EmployeeManageActivity_ViewBinding implements Unbinder {
  private EmployeeManageActivity target;

  /**
   * The search starts at the window's decor view, so the layout must already be set on the
   * activity.
   */
  public EmployeeManageActivity_ViewBinding(EmployeeManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmployeeManageActivity_ViewBinding(EmployeeManageActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or the view is not a SmartRefreshLayout.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_manage, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EmployeeManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
