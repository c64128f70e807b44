/*
 * ButterKnife binder that finds the confirm button in the activity's window, assigns it to the
 * field, and clears it again on unbind.
 */
package com.example.registrytool.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class DisbandCommunityActivity_ViewBinding implements Unbinder {
  private DisbandCommunityActivity target;

  public DisbandCommunityActivity_ViewBinding(DisbandCommunityActivity target) {
    // Searches the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public DisbandCommunityActivity_ViewBinding(DisbandCommunityActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a TextView.
    target.tvDisbandConfirm = Utils.findRequiredViewAsType(source, R.id.tv_disband_confirm, "field 'tvDisbandConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    DisbandCommunityActivity target = this.target;
    // A second unbind throws here, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDisbandConfirm = null;
  }
}
