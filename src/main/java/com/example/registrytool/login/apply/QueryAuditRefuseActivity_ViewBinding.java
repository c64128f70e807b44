/*
 * Assigns QueryAuditRefuseActivity's reason label and apply-again button by id from a root view,
 * and clears them in unbind.
 */
package com.example.registrytool.login.apply;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class QueryAuditRefuseActivity_ViewBinding implements Unbinder {
  private QueryAuditRefuseActivity target;

  public QueryAuditRefuseActivity_ViewBinding(QueryAuditRefuseActivity target) {
    // The decor view of the activity's window is the default search root.
    this(target, target.getWindow().getDecorView());
  }

  public QueryAuditRefuseActivity_ViewBinding(QueryAuditRefuseActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView.
    target.tvRefuseReason = Utils.findRequiredViewAsType(source, R.id.tv_refuse_reason, "field 'tvRefuseReason'", TextView.class);
    target.tvApplyAgain = Utils.findRequiredViewAsType(source, R.id.tv_apply_again, "field 'tvApplyAgain'", TextView.class);
  }

  @Override
  public void unbind() {
    QueryAuditRefuseActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRefuseReason = null;
    target.tvApplyAgain = null;
  }
}
