/*
 * Binds the fields of MineFragment to views found under a root view, and sets them to null on
 * unbind. Unlike the activity bindings, it has no one-argument constructor, because a fragment has
 * no window to take a decor view from. The caller must pass the view to search. Every lookup is
 * required, so a layout lacking any of these ids fails during construction.
 */
package com.example.registrytool.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
    target.civHeadPortrait = Utils.findRequiredViewAsType(source, R.id.civ_head_portrait, "field 'civHeadPortrait'", CircleImageView.class);
    target.llSearchView = Utils.findRequiredViewAsType(source, R.id.ll_search_view, "field 'llSearchView'", LinearLayout.class);
    // recyclerView maps to rv_home_list, and swipeRefreshLayout maps to swipe_refresh_layout,
    // which is a SmartRefreshLayout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home_list, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.llGoOnDuty = Utils.findRequiredViewAsType(source, R.id.ll_go_on_duty, "field 'llGoOnDuty'", LinearLayout.class);
    target.llGoOnDutyEmpty = Utils.findRequiredViewAsType(source, R.id.ll_go_on_duty_empty, "field 'llGoOnDutyEmpty'", LinearLayout.class);
    target.ivIsPost = Utils.findRequiredViewAsType(source, R.id.iv_is_post, "field 'ivIsPost'", ImageView.class);
    target.rlMineInstall = Utils.findRequiredViewAsType(source, R.id.rl_mine_install, "field 'rlMineInstall'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind hits the check above and throws
    // instead of clearing twice.
    this.target = null;

    // Each field is nulled so the fragment holds no view references after unbind; any later use of
    // these fields sees null.
    target.tvLocation = null;
    target.llEmptyData = null;
    target.civHeadPortrait = null;
    target.llSearchView = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.llGoOnDuty = null;
    target.llGoOnDutyEmpty = null;
    target.ivIsPost = null;
    target.rlMineInstall = null;
  }
}
