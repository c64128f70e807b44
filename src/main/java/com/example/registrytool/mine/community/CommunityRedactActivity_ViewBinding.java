/*
 * Finds the six CommunityRedactActivity views by id and assigns them to its @BindView fields;
 * unbind clears those fields again.
 */
package com.example.registrytool.mine.community;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;

public class CommunityRedactActivity_ViewBinding implements Unbinder {
  private CommunityRedactActivity target;

  /**
   * Uses the activity's window decor view as the root for every lookup.
   */
  public CommunityRedactActivity_ViewBinding(CommunityRedactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunityRedactActivity_ViewBinding(CommunityRedactActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted field name appears in that error message.
    target.cevCommunityName = Utils.findRequiredViewAsType(source, R.id.cev_community_name, "field 'cevCommunityName'", CustomEditView.class);
    target.stvCommunityNum = Utils.findRequiredViewAsType(source, R.id.stv_community_num, "field 'stvCommunityNum'", MenuStyleTextView.class);
    target.stvUnitNum = Utils.findRequiredViewAsType(source, R.id.stv_unit_num, "field 'stvUnitNum'", MenuStyleTextView.class);
    target.stvHouseNum = Utils.findRequiredViewAsType(source, R.id.stv_house_num, "field 'stvHouseNum'", MenuStyleTextView.class);
    target.tvCommunityConfirm = Utils.findRequiredViewAsType(source, R.id.tv_community_confirm, "field 'tvCommunityConfirm'", TextView.class);
    target.stvBindingSteward = Utils.findRequiredViewAsType(source, R.id.stv_binding_steward, "field 'stvBindingSteward'", MenuStyleTextView.class);
  }

  @Override
  public void unbind() {
    CommunityRedactActivity target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cevCommunityName = null;
    target.stvCommunityNum = null;
    target.stvUnitNum = null;
    target.stvHouseNum = null;
    target.tvCommunityConfirm = null;
    target.stvBindingSteward = null;
  }
}
