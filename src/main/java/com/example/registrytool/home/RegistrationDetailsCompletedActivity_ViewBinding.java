/*
 * Copies sixteen views of the completed-registration detail layout into the fields of a
 * RegistrationDetailsCompletedActivity, and unbind sets them back to null.
 * ButterKnife.bind(activity) in the activity's onCreate reaches the one-argument constructor,
 * which uses the window's decor view as the search root. Every field is filled in the constructor
 * before onInstantiation reads any of them. The single stored target lets unbind run once, and a
 * second call throws. The field names and classes here have to match the activity's @BindView
 * declarations for these assignments to compile.
 */
package com.example.registrytool.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuCentreTextView;
import com.example.registrytool.custom.view.MenuStyleTextView;

public class RegistrationDetailsCompletedActivity_ViewBinding implements Unbinder {
  private RegistrationDetailsCompletedActivity target;

  public RegistrationDetailsCompletedActivity_ViewBinding(
      RegistrationDetailsCompletedActivity target) {
    // Uses the decor view so lookups see the whole window, the app bar included. The content view
    // must be set by this point.
    this(target, target.getWindow().getDecorView());
  }

  public RegistrationDetailsCompletedActivity_ViewBinding(
      RegistrationDetailsCompletedActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is not found under source or the view
    // is not of the requested class. The quoted field name goes into that message. A failure stops
    // construction with the earlier fields already assigned.
    target.tvUndonePost = Utils.findRequiredViewAsType(source, R.id.tv_undone_post, "field 'tvUndonePost'", TextView.class);
    target.tvUndonePostCreateName = Utils.findRequiredViewAsType(source, R.id.tv_undone_post_create_name, "field 'tvUndonePostCreateName'", TextView.class);
    target.tvUndoneName = Utils.findRequiredViewAsType(source, R.id.tv_undone_name, "field 'tvUndoneName'", MenuCentreTextView.class);
    target.tvUndonePlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_undone_plate_number, "field 'tvUndonePlateNumber'", MenuCentreTextView.class);
    target.tvUndonePhone = Utils.findRequiredViewAsType(source, R.id.tv_undone_phone, "field 'tvUndonePhone'", MenuCentreTextView.class);
    target.tvUndoneLocation = Utils.findRequiredViewAsType(source, R.id.tv_undone_location, "field 'tvUndoneLocation'", MenuCentreTextView.class);
    target.tvUndoneReasons = Utils.findRequiredViewAsType(source, R.id.tv_undone_reasons, "field 'tvUndoneReasons'", MenuCentreTextView.class);
    target.tvUndoneType = Utils.findRequiredViewAsType(source, R.id.tv_undone_type, "field 'tvUndoneType'", MenuCentreTextView.class);
    target.tvUndoneHistoricalVisit = Utils.findRequiredViewAsType(source, R.id.tv_undone_historical_visit, "field 'tvUndoneHistoricalVisit'", MenuCentreTextView.class);
    target.tvUndonePostReleaseName = Utils.findRequiredViewAsType(source, R.id.tv_undone_post_release_name, "field 'tvUndonePostReleaseName'", MenuStyleTextView.class);
    target.tvUndonePostReleaseTime = Utils.findRequiredViewAsType(source, R.id.tv_undone_post_release_time, "field 'tvUndonePostReleaseTime'", MenuStyleTextView.class);
    target.tvVisitorMarkerB = Utils.findRequiredViewAsType(source, R.id.tv_visitor_marker_b, "field 'tvVisitorMarkerB'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'recyclerView'", RecyclerView.class);
    target.rlImages = Utils.findRequiredViewAsType(source, R.id.rl_images, "field 'rlImages'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RegistrationDetailsCompletedActivity target = this.target;
    // Clearing this.target before nulling the fields is what lets a repeated unbind find null and
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUndonePost = null;
    target.tvUndonePostCreateName = null;
    target.tvUndoneName = null;
    target.tvUndonePlateNumber = null;
    target.tvUndonePhone = null;
    target.tvUndoneLocation = null;
    target.tvUndoneReasons = null;
    target.tvUndoneType = null;
    target.tvUndoneHistoricalVisit = null;
    target.tvUndonePostReleaseName = null;
    target.tvUndonePostReleaseTime = null;
    target.tvVisitorMarkerB = null;
    target.tvRight = null;
    target.llRight = null;
    target.recyclerView = null;
    target.rlImages = null;
  }
}
