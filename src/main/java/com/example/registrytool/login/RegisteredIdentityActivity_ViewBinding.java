/*
 * Assigns RegisteredIdentityActivity's two choice views from the layout by id and clears them on
 * unbind.
 */
package com.example.registrytool.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class RegisteredIdentityActivity_ViewBinding implements Unbinder {
  private RegisteredIdentityActivity target;

  public RegisteredIdentityActivity_ViewBinding(RegisteredIdentityActivity target) {
    // The activity's decor view is searched when no other root is passed.
    this(target, target.getWindow().getDecorView());
  }

  public RegisteredIdentityActivity_ViewBinding(RegisteredIdentityActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or is not a TextView, and names the field in the
    // message.
    target.tvIdentityJoin = Utils.findRequiredViewAsType(source, R.id.tv_identity_join, "field 'tvIdentityJoin'", TextView.class);
    target.tvIdentityCreate = Utils.findRequiredViewAsType(source, R.id.tv_identity_create, "field 'tvIdentityCreate'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisteredIdentityActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIdentityJoin = null;
    target.tvIdentityCreate = null;
  }
}
