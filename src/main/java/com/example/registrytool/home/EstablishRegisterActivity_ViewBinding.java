/*
 * Copies seven views from the registration form layout into the matching fields of an
 * EstablishRegisterActivity, and unbind later sets those fields back to null. The constructor
 * fills the fields right away. unbind can run once per instance: it clears the stored target
 * first, so a second call finds null and throws. Any activity code that reads these fields after
 * unbind will see null.
 */
package com.example.registrytool.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;

public class EstablishRegisterActivity_ViewBinding implements Unbinder {
  private EstablishRegisterActivity target;

  public EstablishRegisterActivity_ViewBinding(EstablishRegisterActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EstablishRegisterActivity_ViewBinding(EstablishRegisterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is not
    // of the given class. The quoted field name is used in that error message.
    target.cetRegisterPlateNumber = Utils.findRequiredViewAsType(source, R.id.cet_register_plate_number, "field 'cetRegisterPlateNumber'", CustomEditView.class);
    target.cetRegisterName = Utils.findRequiredViewAsType(source, R.id.cet_register_name, "field 'cetRegisterName'", CustomEditView.class);
    target.cetRegisterPhone = Utils.findRequiredViewAsType(source, R.id.cet_register_phone, "field 'cetRegisterPhone'", CustomEditView.class);
    target.stvRegisterVisitorLocation = Utils.findRequiredViewAsType(source, R.id.stv_register_visitor_location, "field 'stvRegisterVisitorLocation'", MenuStyleTextView.class);
    target.stvRegisterVisitorReasons = Utils.findRequiredViewAsType(source, R.id.stv_register_visitor_reasons, "field 'stvRegisterVisitorReasons'", MenuStyleTextView.class);
    target.stvRegisterVisitorType = Utils.findRequiredViewAsType(source, R.id.stv_register_visitor_type, "field 'stvRegisterVisitorType'", MenuStyleTextView.class);
    target.stvRegisterVisitorConfirm = Utils.findRequiredViewAsType(source, R.id.stv_register_visitor_confirm, "field 'stvRegisterVisitorConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    EstablishRegisterActivity target = this.target;
    // Clearing this.target before the fields makes the null check act as the single-use guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetRegisterPlateNumber = null;
    target.cetRegisterName = null;
    target.cetRegisterPhone = null;
    target.stvRegisterVisitorLocation = null;
    target.stvRegisterVisitorReasons = null;
    target.stvRegisterVisitorType = null;
    target.stvRegisterVisitorConfirm = null;
  }
}
