/*
 * Fills ten view fields of a HomeFragment from a root view the caller passes in, and unbind clears
 * them again. The class has no one-argument constructor, so the caller must supply the fragment's
 * own inflated view. A fragment view can be rebuilt while the fragment lives on, so unbind must
 * run before that view goes away, or the fields keep references to old views.
 */
package com.example.registrytool.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Each lookup searches only beneath source. A view that sits outside that tree, even if it has a
   * listed id, makes the lookup throw.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Any id that is absent or bound to another view class makes this throw IllegalStateException.
    // Construction then fails partway, with the earlier fields already set.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
    target.civHeadPortrait = Utils.findRequiredViewAsType(source, R.id.civ_head_portrait, "field 'civHeadPortrait'", CircleImageView.class);
    target.llSearchView = Utils.findRequiredViewAsType(source, R.id.ll_search_view, "field 'llSearchView'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home_list, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.llGoOnDuty = Utils.findRequiredViewAsType(source, R.id.ll_go_on_duty, "field 'llGoOnDuty'", LinearLayout.class);
    target.llGoOnDutyEmpty = Utils.findRequiredViewAsType(source, R.id.ll_go_on_duty_empty, "field 'llGoOnDutyEmpty'", LinearLayout.class);
    target.ivIsPost = Utils.findRequiredViewAsType(source, R.id.iv_is_post, "field 'ivIsPost'", ImageView.class);
    target.rlMineInstall = Utils.findRequiredViewAsType(source, R.id.rl_mine_install, "field 'rlMineInstall'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // The stored target is the single-use marker: once it is cleared, a second unbind throws
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
