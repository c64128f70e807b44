/*
 * Binds a RegisterOwnerManageActivity's five view fields to views found by id under a root view,
 * and clears them again in unbind. The one-argument constructor uses the activity window's decor
 * view as that root and passes it to the two-argument constructor. Each lookup uses
 * findRequiredViewAsType, which throws, naming the field, if the view is missing or is not of the
 * field's type.
 */
package com.example.registrytool.mine.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.SwitchStyleTextView;

public class RegisterOwnerManageActivity_ViewBinding implements Unbinder {
  private RegisterOwnerManageActivity target;

  public RegisterOwnerManageActivity_ViewBinding(RegisterOwnerManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterOwnerManageActivity_ViewBinding(RegisterOwnerManageActivity target, View source) {
    this.target = target;

    target.stvManuallyReview = Utils.findRequiredViewAsType(source, R.id.stv_manually_review_owner, "field 'stvManuallyReview'", SwitchStyleTextView.class);
    target.stvAuditCondition = Utils.findRequiredViewAsType(source, R.id.stv_audit_condition_owner, "field 'stvAuditCondition'", MenuStyleTextView.class);
    target.stvAuditExemptionFrequency = Utils.findRequiredViewAsType(source, R.id.stv_audit_exemption_frequency_owner, "field 'stvAuditExemptionFrequency'", MenuStyleTextView.class);
    target.stvNightSceneOwner = Utils.findRequiredViewAsType(source, R.id.stv_night_scene_owner, "field 'stvNightSceneOwner'", SwitchStyleTextView.class);
    target.tvOwnerManageConfirm = Utils.findRequiredViewAsType(source, R.id.tv_owner_manage_confirm, "field 'tvOwnerManageConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    // The held target is read and then cleared before the fields are nulled, so a second unbind
    // call finds null and throws instead of running again. Nulling each field stops the activity
    // from holding on to the views.
    RegisterOwnerManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvManuallyReview = null;
    target.stvAuditCondition = null;
    target.stvAuditExemptionFrequency = null;
    target.stvNightSceneOwner = null;
    target.tvOwnerManageConfirm = null;
  }
}
