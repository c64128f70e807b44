/*
 * Looks up the six views CommunityAddActivity needs and assigns them to its fields, and nulls them
 * again on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument constructor does the lookups in the given view. unbind works once per binding
 * instance.
 */
package com.example.registrytool.mine.community;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;

public class CommunityAddActivity_ViewBinding implements Unbinder {
    private CommunityAddActivity target;

    public CommunityAddActivity_ViewBinding(CommunityAddActivity target) {
        // The decor view must already hold the activity's layout, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public CommunityAddActivity_ViewBinding(CommunityAddActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another class, so either all six
        // fields are set or construction fails.
        target.cevCommunityName = Utils.findRequiredViewAsType(source, R.id.cev_community_name, "field 'cevCommunityName'", CustomEditView.class);
        target.stvCommunityNum = Utils.findRequiredViewAsType(source, R.id.stv_community_num, "field 'stvCommunityNum'", MenuStyleTextView.class);
        target.stvUnitNum = Utils.findRequiredViewAsType(source, R.id.stv_unit_num, "field 'stvUnitNum'", MenuStyleTextView.class);
        target.stvHouseNum = Utils.findRequiredViewAsType(source, R.id.stv_house_num, "field 'stvHouseNum'", MenuStyleTextView.class);
        target.tvCommunityConfirm = Utils.findRequiredViewAsType(source, R.id.tv_community_confirm, "field 'tvCommunityConfirm'", TextView.class);
        target.stvBindingSteward = Utils.findRequiredViewAsType(source, R.id.stv_binding_steward, "field 'stvBindingSteward'", MenuStyleTextView.class);
    }

    @Override
    public void unbind() {
        CommunityAddActivity target = this.target;
        // Throws on a second call because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cevCommunityName = null;
        target.stvCommunityNum = null;
        target.stvUnitNum = null;
        target.stvHouseNum = null;
        target.tvCommunityConfirm = null;
        target.stvBindingSteward = null;
    }
}
