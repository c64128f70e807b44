/*
 * Assigns five views of the staff audit screen to the activity's fields by id: three menu rows and
 * two buttons. unbind() nulls them again. The activity must have its layout in place before the
 * one-argument constructor runs, because the search starts at the window's decor view.
 */
package com.example.registrytool.mine.employee;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuStyleTextView;

/**
 * Binds the staff audit rows and the refuse/permit buttons.
 */
public class EmployeeAuditActivity_ViewBinding implements Unbinder {
  private EmployeeAuditActivity target;

  public EmployeeAuditActivity_ViewBinding(EmployeeAuditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmployeeAuditActivity_ViewBinding(EmployeeAuditActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, with the quoted field name
    // in the message, so the layout and the field types must agree.
    target.stvEmployeeName = Utils.findRequiredViewAsType(source, R.id.stv_employee_name, "field 'stvEmployeeName'", MenuStyleTextView.class);
    target.stvEmployeePhone = Utils.findRequiredViewAsType(source, R.id.stv_employee_phone, "field 'stvEmployeePhone'", MenuStyleTextView.class);
    target.stvEmployeePost = Utils.findRequiredViewAsType(source, R.id.stv_employee_post, "field 'stvEmployeePost'", MenuStyleTextView.class);
    target.tvEmployeeAuditRefuse = Utils.findRequiredViewAsType(source, R.id.tv_employee_audit_refuse, "field 'tvEmployeeAuditRefuse'", TextView.class);
    target.tvEmployeeAuditPermit = Utils.findRequiredViewAsType(source, R.id.tv_employee_audit_permit, "field 'tvEmployeeAuditPermit'", TextView.class);
  }

  @Override
  public void unbind() {
    EmployeeAuditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is nulled first, so a repeated unbind() hits the check above and throws.
    this.target = null;

    target.stvEmployeeName = null;
    target.stvEmployeePhone = null;
    target.stvEmployeePost = null;
    target.tvEmployeeAuditRefuse = null;
    target.tvEmployeeAuditPermit = null;
  }
}
