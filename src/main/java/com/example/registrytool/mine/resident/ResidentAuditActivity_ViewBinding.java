/*
 * Binds ResidentAuditActivity's five view fields (three MenuStyleTextView info rows and two
 * TextView buttons) to views found by id under a root view, and nulls them in unbind. The
 * one-argument constructor takes the activity window's decor view as the root.
 * findRequiredViewAsType throws, naming the field, when a view is missing or of the wrong type, so
 * the layout must contain every id.
 */
package com.example.registrytool.mine.resident;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuStyleTextView;

public class ResidentAuditActivity_ViewBinding implements Unbinder {
  private ResidentAuditActivity target;

  public ResidentAuditActivity_ViewBinding(ResidentAuditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResidentAuditActivity_ViewBinding(ResidentAuditActivity target, View source) {
    this.target = target;

    target.stvResidentName = Utils.findRequiredViewAsType(source, R.id.stv_resident_name, "field 'stvResidentName'", MenuStyleTextView.class);
    target.stvResidentPhone = Utils.findRequiredViewAsType(source, R.id.stv_resident_phone, "field 'stvResidentPhone'", MenuStyleTextView.class);
    target.stvResidentLocation = Utils.findRequiredViewAsType(source, R.id.stv_resident_location, "field 'stvResidentLocation'", MenuStyleTextView.class);
    target.tvResidentAuditRefuse = Utils.findRequiredViewAsType(source, R.id.tv_resident_audit_refuse, "field 'tvResidentAuditRefuse'", TextView.class);
    target.tvResidentAuditPermit = Utils.findRequiredViewAsType(source, R.id.tv_resident_audit_permit, "field 'tvResidentAuditPermit'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind call throw instead of running twice. The fields
    // are then nulled so the activity drops its references to the views.
    ResidentAuditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvResidentName = null;
    target.stvResidentPhone = null;
    target.stvResidentLocation = null;
    target.tvResidentAuditRefuse = null;
    target.tvResidentAuditPermit = null;
  }
}
