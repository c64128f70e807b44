/*
 * Finds the views that MineInstallActivity uses and stores them in its fields, then clears those
 * fields again when unbound. The one-argument constructor searches the activity window's decor
 * view. The two-argument constructor does the actual lookups in the view it is given, one
 * Utils.findRequiredViewAsType call per field. Each call pairs a layout id with the expected view
 * class and a field description. unbind reverses the work by nulling every field that was set.
 * unbind works once per binding instance, because it clears target before anything else.
 */
package com.example.registrytool.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MarkPhoneTextView;
import com.example.registrytool.custom.view.MenuStyleTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineInstallActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets this to null, and that is how a second
     * unbind is detected.
     */
    private MineInstallActivity target;

    public MineInstallActivity_ViewBinding(MineInstallActivity target) {
        // Searches the whole window's decor view, so the activity's layout must already be in
        // place, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public MineInstallActivity_ViewBinding(MineInstallActivity target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another class makes the call throw
        // with the quoted field description in its message. Construction therefore either sets all
        // twenty fields or fails.
        target.ivOnlineService = Utils.findRequiredViewAsType(source, R.id.iv_online_service, "field 'ivOnlineService'", ImageView.class);
        target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
        target.ivExitRegister = Utils.findRequiredViewAsType(source, R.id.iv_exit_register, "field 'ivExitRegister'", TextView.class);
        target.civHeadPortrait = Utils.findRequiredViewAsType(source, R.id.civ_head_portrait, "field 'civHeadPortrait'", CircleImageView.class);
        target.tvPersonalDescribeName = Utils.findRequiredViewAsType(source, R.id.tv_personal_describe_name, "field 'tvPersonalDescribeName'", TextView.class);
        target.tvPersonageType = Utils.findRequiredViewAsType(source, R.id.tv_personage_type, "field 'tvPersonageType'", TextView.class);
        target.tvCellName = Utils.findRequiredViewAsType(source, R.id.tv_cell_name, "field 'tvCellName'", TextView.class);
        target.llPersonalDescribe = Utils.findRequiredViewAsType(source, R.id.ll_personal_describe, "field 'llPersonalDescribe'", LinearLayout.class);
        target.llMine = Utils.findRequiredViewAsType(source, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
        target.tvCommunityManage = Utils.findRequiredViewAsType(source, R.id.tv_community_manage, "field 'tvCommunityManage'", MarkPhoneTextView.class);
        target.tvBalconyManage = Utils.findRequiredViewAsType(source, R.id.tv_balcony_manage, "field 'tvBalconyManage'", MarkPhoneTextView.class);
        target.llMineA = Utils.findRequiredViewAsType(source, R.id.ll_mine_a, "field 'llMineA'", LinearLayout.class);
        target.tvGateManage = Utils.findRequiredViewAsType(source, R.id.tv_gate_manage, "field 'tvGateManage'", MarkPhoneTextView.class);
        target.tvRegisterManage = Utils.findRequiredViewAsType(source, R.id.tv_register_manage, "field 'tvRegisterManage'", MarkPhoneTextView.class);
        target.llMineB = Utils.findRequiredViewAsType(source, R.id.ll_mine_b, "field 'llMineB'", LinearLayout.class);
        target.tvEmployeeManage = Utils.findRequiredViewAsType(source, R.id.tv_employee_manage, "field 'tvEmployeeManage'", MarkPhoneTextView.class);
        target.tvResidentManage = Utils.findRequiredViewAsType(source, R.id.tv_resident_manage, "field 'tvResidentManage'", MarkPhoneTextView.class);
        target.tvSetUpdate = Utils.findRequiredViewAsType(source, R.id.tv_set_update, "field 'tvSetUpdate'", TextView.class);
        target.ivWhiteReturn = Utils.findRequiredViewAsType(source, R.id.iv_white_return, "field 'ivWhiteReturn'", ImageView.class);
        target.stvTermsService = Utils.findRequiredViewAsType(source, R.id.stv_terms_service, "field 'stvTermsService'", MenuStyleTextView.class);
    }

    @Override
    public void unbind() {
        // A local copy is taken first because this.target is cleared before the fields are nulled.
        MineInstallActivity target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view field drops the activity's references to the view tree once the
        // binding is released.
        target.ivOnlineService = null;
        target.tvMine = null;
        target.ivExitRegister = null;
        target.civHeadPortrait = null;
        target.tvPersonalDescribeName = null;
        target.tvPersonageType = null;
        target.tvCellName = null;
        target.llPersonalDescribe = null;
        target.llMine = null;
        target.tvCommunityManage = null;
        target.tvBalconyManage = null;
        target.llMineA = null;
        target.tvGateManage = null;
        target.tvRegisterManage = null;
        target.llMineB = null;
        target.tvEmployeeManage = null;
        target.tvResidentManage = null;
        target.tvSetUpdate = null;
        target.ivWhiteReturn = null;
        target.stvTermsService = null;
    }
}
