/*
 * Connects each @BindView field of RegistrationDetailsUndoneActivity to the view with the matching
 * id, cast to the field's type. The one-argument constructor searches from the window's decor
 * view, so the activity's content has to be set before it runs; the two-argument constructor
 * accepts any root view. unbind releases the held activity and then sets every bound field to
 * null, so the views are not kept after teardown.
 */
package com.example.registrytool.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuCentreTextView;

public class RegistrationDetailsUndoneActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here marks the bindings as already released.
   */
  private RegistrationDetailsUndoneActivity target;

  public RegistrationDetailsUndoneActivity_ViewBinding(
      RegistrationDetailsUndoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistrationDetailsUndoneActivity_ViewBinding(
      RegistrationDetailsUndoneActivity target, View source) {
    this.target = target;

    // The quoted field name is what the library reports when the id is missing from the layout or
    // the view has a different type.
    target.tvUndonePost = Utils.findRequiredViewAsType(source, R.id.tv_undone_post, "field 'tvUndonePost'", TextView.class);
    target.tvUndoneName = Utils.findRequiredViewAsType(source, R.id.tv_undone_name, "field 'tvUndoneName'", MenuCentreTextView.class);
    target.tvUndonePlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_undone_plate_number, "field 'tvUndonePlateNumber'", MenuCentreTextView.class);
    target.tvUndonePhone = Utils.findRequiredViewAsType(source, R.id.tv_undone_phone, "field 'tvUndonePhone'", MenuCentreTextView.class);
    target.tvUndoneLocation = Utils.findRequiredViewAsType(source, R.id.tv_undone_location, "field 'tvUndoneLocation'", MenuCentreTextView.class);
    target.tvUndoneReasons = Utils.findRequiredViewAsType(source, R.id.tv_undone_reasons, "field 'tvUndoneReasons'", MenuCentreTextView.class);
    target.tvUndoneType = Utils.findRequiredViewAsType(source, R.id.tv_undone_type, "field 'tvUndoneType'", MenuCentreTextView.class);
    target.tvUndoneHistoricalVisit = Utils.findRequiredViewAsType(source, R.id.tv_undone_historical_visit, "field 'tvUndoneHistoricalVisit'", MenuCentreTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_registration_details_undone, "field 'recyclerView'", RecyclerView.class);
    target.tvUndonePermitThrough = Utils.findRequiredViewAsType(source, R.id.tv_undone_permit_through, "field 'tvUndonePermitThrough'", TextView.class);
    target.tvUndonePostCreateName = Utils.findRequiredViewAsType(source, R.id.tv_undone_post_create_name, "field 'tvUndonePostCreateName'", TextView.class);
  }

  @Override
  public void unbind() {
    RegistrationDetailsUndoneActivity target = this.target;
    // A second call to unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets the same eleven fields bound in the constructor.
    target.tvUndonePost = null;
    target.tvUndoneName = null;
    target.tvUndonePlateNumber = null;
    target.tvUndonePhone = null;
    target.tvUndoneLocation = null;
    target.tvUndoneReasons = null;
    target.tvUndoneType = null;
    target.tvUndoneHistoricalVisit = null;
    target.recyclerView = null;
    target.tvUndonePermitThrough = null;
    target.tvUndonePostCreateName = null;
  }
}
