/*
 * Finds the building list and the add button by id in the activity's view tree, assigns them to
 * its fields, and clears those fields again on unbind().
 */
package com.example.registrytool.mine.community;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

/**
 * Binds the building list and the add button.
 */
public class CommunityManageActivity_ViewBinding implements Unbinder {
  private CommunityManageActivity target;

  /**
   * With no explicit root, the search starts at the window's decor view, so the activity's layout
   * must already be set.
   */
  public CommunityManageActivity_ViewBinding(CommunityManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunityManageActivity_ViewBinding(CommunityManageActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_manage, "field 'recyclerView'", RecyclerView.class);
    target.tvManage = Utils.findRequiredViewAsType(source, R.id.tv_manage, "field 'tvManage'", TextView.class);
  }

  @Override
  public void unbind() {
    CommunityManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields, so any later unbind() sees null and throws.
    this.target = null;

    target.recyclerView = null;
    target.tvManage = null;
  }
}
