/*
 * Binds the terms screen's four menu entries and its logout text view by id, and nulls them on
 * unbind. The one-argument constructor searches the activity's decor view; the two-argument one
 * searches any root it is given. A missing or mistyped view makes construction fail with a message
 * naming the field, and unbind may run only once.
 */
package com.example.registrytool.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuStyleTextView;

public class MineCustomerServiceActivity_ViewBinding implements Unbinder {
  private MineCustomerServiceActivity target;

  @UiThread
  public MineCustomerServiceActivity_ViewBinding(MineCustomerServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCustomerServiceActivity_ViewBinding(MineCustomerServiceActivity target, View source) {
    this.target = target;

    // These four are cast to MenuStyleTextView so the activity can call setLeftTextColor on them;
    // tvLogout stays a TextView.
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", MenuStyleTextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", MenuStyleTextView.class);
    target.tvPersonalInformationList = Utils.findRequiredViewAsType(source, R.id.tv_personal_information_list, "field 'tvPersonalInformationList'", MenuStyleTextView.class);
    target.tvThirdPartyList = Utils.findRequiredViewAsType(source, R.id.tv_third_party_list, "field 'tvThirdPartyList'", MenuStyleTextView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCustomerServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.tvUserAgreement = null;
    target.tvPrivacyPolicy = null;
    target.tvPersonalInformationList = null;
    target.tvThirdPartyList = null;
    target.tvLogout = null;
  }
}
