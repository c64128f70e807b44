/*
 * Assigns the reasons and owner menu rows of the registration screen to the activity's fields by
 * id, and nulls them when unbound.
 */
package com.example.registrytool.mine.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuStyleTextView;

/**
 * Binds the two menu rows; unbind() clears them and throws if called twice.
 */
public class RegisterManageActivity_ViewBinding implements Unbinder {
  private RegisterManageActivity target;

  /**
   * The search starts at the window's decor view, so the content view must already be set.
   */
  public RegisterManageActivity_ViewBinding(RegisterManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterManageActivity_ViewBinding(RegisterManageActivity target, View source) {
    this.target = target;

    // A missing id, or a view that is not a MenuStyleTextView, makes the lookup throw with the
    // field named in the message.
    target.stvRegisterReasons = Utils.findRequiredViewAsType(source, R.id.stv_register_reasons, "field 'stvRegisterReasons'", MenuStyleTextView.class);
    target.stvRegisterOwner = Utils.findRequiredViewAsType(source, R.id.stv_register_owner, "field 'stvRegisterOwner'", MenuStyleTextView.class);
  }

  @Override
  public void unbind() {
    RegisterManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvRegisterReasons = null;
    target.stvRegisterOwner = null;
  }
}
