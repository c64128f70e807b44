/*
 * Sets RegisterReasonsManageActivity's recyclerView field to the rv_manage view under the given
 * root, which defaults to the window's decor view, and clears it in unbind. The lookup throws if
 * the view is absent or not a RecyclerView. unbind throws on a second call because target is
 * already null.
 */
package com.example.registrytool.mine.register;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class RegisterReasonsManageActivity_ViewBinding implements Unbinder {
  private RegisterReasonsManageActivity target;

  public RegisterReasonsManageActivity_ViewBinding(RegisterReasonsManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterReasonsManageActivity_ViewBinding(RegisterReasonsManageActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_manage, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RegisterReasonsManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
