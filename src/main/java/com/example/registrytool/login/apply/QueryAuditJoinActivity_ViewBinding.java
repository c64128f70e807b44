/*
 * Binds QueryAuditJoinActivity's single cancel-audit text view by id and nulls it again on unbind,
 * which may run only once.
 */
package com.example.registrytool.login.apply;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class QueryAuditJoinActivity_ViewBinding implements Unbinder {
  private QueryAuditJoinActivity target;

  @UiThread
  public QueryAuditJoinActivity_ViewBinding(QueryAuditJoinActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryAuditJoinActivity_ViewBinding(QueryAuditJoinActivity target, View source) {
    this.target = target;

    target.tvCancelAudit = Utils.findRequiredViewAsType(source, R.id.tv_cancel_audit, "field 'tvCancelAudit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryAuditJoinActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancelAudit = null;
  }
}
