/*
 * Connects the community register screen's view fields to the views in its layout and later
 * releases them. A constructor looks up each view by its resource id under a root view and stores
 * it, already cast, in the activity's matching field. unbind then drops the stored activity and
 * sets every one of those fields back to null. Construction must come before unbind, and unbind
 * works only once, since a second call finds no stored activity and throws.
 */
package com.example.registrytool.login.apply;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomCommunityEditView;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuCommunityStyleTextView;
import com.example.registrytool.custom.view.MenuCoverStyleTextView;

public class CommunityRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
   * is detected.
   */
  private CommunityRegisterActivity target;

  @UiThread
  public CommunityRegisterActivity_ViewBinding(CommunityRegisterActivity target) {
    // Uses the window's decor view as the root, so the search covers the activity's whole content
    // once its layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityRegisterActivity_ViewBinding(CommunityRegisterActivity target, View source) {
    this.target = target;

    // Each lookup searches under source by id and casts to the given class; a missing view or a
    // wrong type fails with an exception whose message names the field text passed here.
    target.stvCommunityAddress = Utils.findRequiredViewAsType(source, R.id.stv_community_address, "field 'stvCommunityAddress'", MenuCommunityStyleTextView.class);
    target.cetCommunityMobile = Utils.findRequiredViewAsType(source, R.id.cet_community_mobile, "field 'cetCommunityMobile'", CustomEditView.class);
    target.cetCommunityAdminName = Utils.findRequiredViewAsType(source, R.id.cet_community_admin_name, "field 'cetCommunityAdminName'", CustomEditView.class);
    target.cetCommunityAdminMobile = Utils.findRequiredViewAsType(source, R.id.cet_community_admin_mobile, "field 'cetCommunityAdminMobile'", CustomEditView.class);
    target.cetCommunityName = Utils.findRequiredViewAsType(source, R.id.cet_community_name, "field 'cetCommunityName'", CustomCommunityEditView.class);
    target.cetVisitorNotice = Utils.findRequiredViewAsType(source, R.id.cet_visitor_notice, "field 'cetVisitorNotice'", CustomCommunityEditView.class);
    target.tvCommunityRegister = Utils.findRequiredViewAsType(source, R.id.tv_community_register, "field 'tvCommunityRegister'", TextView.class);
    // The field name does not follow the id here: recyclerView is bound to rv_community_mobile.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_community_mobile, "field 'recyclerView'", RecyclerView.class);
    target.stvCommunityCover = Utils.findRequiredViewAsType(source, R.id.stv_community_cover, "field 'stvCommunityCover'", MenuCoverStyleTextView.class);
    target.rlAppBarBack = Utils.findRequiredViewAsType(source, R.id.rl_app_bar_back, "field 'rlAppBarBack'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvCommunityAddress = null;
    target.cetCommunityMobile = null;
    target.cetCommunityAdminName = null;
    target.cetCommunityAdminMobile = null;
    target.cetCommunityName = null;
    target.cetVisitorNotice = null;
    target.tvCommunityRegister = null;
    target.recyclerView = null;
    target.stvCommunityCover = null;
    target.rlAppBarBack = null;
  }
}
