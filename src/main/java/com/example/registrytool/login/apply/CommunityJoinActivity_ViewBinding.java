/*
 * Fills CommunityJoinActivity's four form fields by id from a root view, and sets them back to
 * null in unbind.
 */
package com.example.registrytool.login.apply;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;

/**
 * Binds the join form: name, phone, post and the join button.
 */
public class CommunityJoinActivity_ViewBinding implements Unbinder {
  private CommunityJoinActivity target;

  public CommunityJoinActivity_ViewBinding(CommunityJoinActivity target) {
    // The one-argument form searches the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CommunityJoinActivity_ViewBinding(CommunityJoinActivity target, View source) {
    this.target = target;

    // Name and phone are CustomEditView rows while post is a MenuStyleTextView, so each lookup
    // casts to a different class. A missing id or a type mismatch throws with the quoted field
    // name.
    target.stvJoinName = Utils.findRequiredViewAsType(source, R.id.stv_join_name, "field 'stvJoinName'", CustomEditView.class);
    target.stvJoinPhone = Utils.findRequiredViewAsType(source, R.id.stv_join_phone, "field 'stvJoinPhone'", CustomEditView.class);
    target.stvJoinPost = Utils.findRequiredViewAsType(source, R.id.stv_join_post, "field 'stvJoinPost'", MenuStyleTextView.class);
    target.tvCommunityJoin = Utils.findRequiredViewAsType(source, R.id.tv_community_join, "field 'tvCommunityJoin'", TextView.class);
  }

  @Override
  public void unbind() {
    CommunityJoinActivity target = this.target;
    // The null check lets unbind run only once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvJoinName = null;
    target.stvJoinPhone = null;
    target.stvJoinPost = null;
    target.tvCommunityJoin = null;
  }
}
