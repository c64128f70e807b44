/*
 * Fills four of the activity's fields from its view tree by id: two text inputs, a post row and
 * the confirm button. unbind() nulls them again. A second unbind() throws because the first one
 * clears the target reference.
 */
package com.example.registrytool.mine.employee;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;

/**
 * Binds the staff edit form.
 */
public class EmployeeRedactActivity_ViewBinding implements Unbinder {
  private EmployeeRedactActivity target;

  /**
   * The default root is the window's decor view, so this must run after the content view is set.
   */
  public EmployeeRedactActivity_ViewBinding(EmployeeRedactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmployeeRedactActivity_ViewBinding(EmployeeRedactActivity target, View source) {
    this.target = target;

    // The lookup throws, quoting the field name, if the id is missing or the view is not of the
    // expected class.
    target.cevEmployeeName = Utils.findRequiredViewAsType(source, R.id.cev_employee_name, "field 'cevEmployeeName'", CustomEditView.class);
    target.cevEmployeePhone = Utils.findRequiredViewAsType(source, R.id.cev_employee_phone, "field 'cevEmployeePhone'", CustomEditView.class);
    target.stvEmployeePost = Utils.findRequiredViewAsType(source, R.id.stv_employee_post, "field 'stvEmployeePost'", MenuStyleTextView.class);
    target.tvEmployeeConfirm = Utils.findRequiredViewAsType(source, R.id.tv_employee_confirm, "field 'tvEmployeeConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    EmployeeRedactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cevEmployeeName = null;
    target.cevEmployeePhone = null;
    target.stvEmployeePost = null;
    target.tvEmployeeConfirm = null;
  }
}
