/*
 * Copies the gate screen's list and add button from a root view into the activity's fields, and
 * later sets those fields back to null.
 */
package com.example.registrytool.mine.gate;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

/**
 * Binds the gate list and the add button; unbind() clears them and throws if called twice.
 */
public class GateManageActivity_ViewBinding implements Unbinder {
  private GateManageActivity target;

  public GateManageActivity_ViewBinding(GateManageActivity target) {
    // The decor view is the root here, so this only finds the views once the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public GateManageActivity_ViewBinding(GateManageActivity target, View source) {
    this.target = target;

    // Fails, naming the field, when rv_gate is absent or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_gate, "field 'recyclerView'", RecyclerView.class);
    target.tvGateAdd = Utils.findRequiredViewAsType(source, R.id.tv_gate_add, "field 'tvGateAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    GateManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's fields are nulled so the activity no longer holds its views.
    target.recyclerView = null;
    target.tvGateAdd = null;
  }
}
