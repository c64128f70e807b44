/*
 * Fills the five @BindView fields of ResidentRedactActivity when ButterKnife.bind(this) runs in
 * onCreate, and unbind clears them. Each field is looked up by its id under the source view and
 * cast to its declared type.
 */
package com.example.registrytool.mine.resident;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;

public class ResidentRedactActivity_ViewBinding implements Unbinder {
  private ResidentRedactActivity target;

  public ResidentRedactActivity_ViewBinding(ResidentRedactActivity target) {
    // When only the activity is given, its window's decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ResidentRedactActivity_ViewBinding(ResidentRedactActivity target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, makes the lookup throw with the quoted field name
    // in the message.
    target.cevResidentName = Utils.findRequiredViewAsType(source, R.id.cev_resident_name, "field 'cevResidentName'", CustomEditView.class);
    target.cevResidentPhone = Utils.findRequiredViewAsType(source, R.id.cev_resident_phone, "field 'cevResidentPhone'", CustomEditView.class);
    target.stvResidentLocation = Utils.findRequiredViewAsType(source, R.id.stv_resident_location, "field 'stvResidentLocation'", MenuStyleTextView.class);
    target.tvResidentConfirm = Utils.findRequiredViewAsType(source, R.id.tv_resident_confirm, "field 'tvResidentConfirm'", TextView.class);
    target.stvResidentRole = Utils.findRequiredViewAsType(source, R.id.stv_resident_role, "field 'stvResidentRole'", MenuStyleTextView.class);
  }

  @Override
  public void unbind() {
    ResidentRedactActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cevResidentName = null;
    target.cevResidentPhone = null;
    target.stvResidentLocation = null;
    target.tvResidentConfirm = null;
    target.stvResidentRole = null;
  }
}
