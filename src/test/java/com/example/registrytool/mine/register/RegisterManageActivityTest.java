package com.example.registrytool.mine.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Switch;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;
import com.example.registrytool.Screens;
import com.example.registrytool.ServerTest;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.view.MenuStyleTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterManageActivityTest extends ServerTest {

    private boolean on(Activity screen, int row) {
        return ((Switch) screen.findViewById(row).findViewById(R.id.sw_switch_right)).isChecked();
    }

    @Test
    public void reasonsAndOwnerRulesAreSavedAndUsed() throws Exception {
        String boss = manager("13800000001", "阳光小区");
        storeLogin(boss);
        Activity home = Screens.next(Screens.launch().get()).get();
        home.findViewById(R.id.tv_tab_mine).performClick();
        home.findViewById(R.id.rl_mine_install).performClick();
        ActivityController<Activity> install = Screens.next(home);
        Screens.waitFor(() -> Screens.texts(install.get().getWindow().getDecorView()).contains("管理员"));
        Screens.click(install.get().getWindow().getDecorView(), "登记管理");
        Activity manage = Screens.next(install.get()).get();

        // switch 快递外卖 off: the visitor form no longer offers it
        Screens.click(manage.getWindow().getDecorView(), "登记事由管理");
        Activity reasons = Screens.next(manage).get();
        View list = reasons.findViewById(R.id.rv_manage);
        Screens.waitFor(() -> Screens.texts(list).contains("其他"));
        Screens.row(list, "快递外卖").findViewById(R.id.sw_switch_right).performClick();
        Screens.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(call("GET", "getAdminInfo", boss).getJSONObject("data").getJSONObject("districtDetail")
                .getString("reasons").contains("\"快递外卖\":0"));
        reasons.finish();

        // the owner rules: shown from the server, changed, saved and shown again
        Screens.click(manage.getWindow().getDecorView(), "业主登记管理");
        Activity owner = Screens.next(manage).get();
        Screens.waitFor(() -> Screens.texts(owner.getWindow().getDecorView()).contains("全部登记"));
        assertEquals("[false, 无, false]", "[" + on(owner, R.id.stv_manually_review_owner) + ", "
                + ((MenuStyleTextView) owner.findViewById(R.id.stv_audit_exemption_frequency_owner)).getRightText() + ", "
                + on(owner, R.id.stv_night_scene_owner) + "]");
        owner.findViewById(R.id.stv_manually_review_owner).findViewById(R.id.sw_switch_right).performClick();
        owner.findViewById(R.id.stv_audit_condition_owner).performClick();
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "车辆登记");
        owner.findViewById(R.id.stv_audit_exemption_frequency_owner).performClick();
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "每月3次");
        owner.findViewById(R.id.stv_night_scene_owner).findViewById(R.id.sw_switch_right).performClick();
        Screens.click(owner.getWindow().getDecorView(), "确认");
        Screens.waitFor(owner::isFinishing);
        JSONObject rules = call("GET", "getAdminInfo", boss).getJSONObject("data").getJSONObject("districtDetail");
        assertEquals("1 车辆登记 每月3次 1", rules.getString("ownerVerify") + " " + rules.getString("ownerCondition") + " "
                + rules.getString("ownerFrequency") + " " + rules.getString("ownerNight"));
        Screens.click(manage.getWindow().getDecorView(), "业主登记管理");
        Activity again = Screens.next(manage).get();
        Screens.waitFor(() -> Screens.texts(again.getWindow().getDecorView()).contains("每月3次"));
        assertTrue(on(again, R.id.stv_manually_review_owner) && on(again, R.id.stv_night_scene_owner));
        assertEquals(1, Screens.withText(again.getWindow().getDecorView(), "车辆登记").size());
        again.finish();
        manage.finish();
        install.pause().resume();
        Screens.waitFor(() -> SPUtil.getData(home, "loginBean", "").toString().contains("快递外卖\\\":0"));
        install.get().finish();
        home.findViewById(R.id.tv_tab_establish).performClick();
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "创建访客登记");
        Activity form = Screens.next(home).get();
        form.findViewById(R.id.stv_register_visitor_reasons).performClick();
        View offered = ShadowDialog.getLatestDialog().findViewById(R.id.rv_general);
        Screens.waitFor(() -> Screens.texts(offered).contains("其他"));
        assertEquals("[走亲访友, 装修维修, 其他]", Screens.texts(offered).toString());
    }

    @Test
    public void reasonsReopenedShowWhatWasSaved() throws Exception {
        String boss = manager("13800000001", "阳光小区");
        storeLogin(boss);
        Activity install = Screens.mineInstall().get();
        Screens.click(install.getWindow().getDecorView(), "登记管理");
        ActivityController<Activity> back = Screens.next(install);
        Activity manage = back.get();
        for (String reason : new String[]{"快递外卖", "其他"}) {
            Screens.click(manage.getWindow().getDecorView(), "登记事由管理");
            Activity reasons = Screens.next(manage).get();
            View list = reasons.findViewById(R.id.rv_manage);
            Screens.waitFor(() -> Screens.texts(list).contains(reason));
            ShadowToast.reset();
            Screens.row(list, reason).findViewById(R.id.sw_switch_right).performClick();
            Screens.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
            reasons.finish();
            back.pause().resume();
            // back on 登记管理, which stores the district's details again
            Screens.waitFor(() -> SPUtil.getData(manage, "loginBean", "").toString().contains(reason + "\\\":0"));
        }
        assertEquals("{\"走亲访友\":1,\"快递外卖\":0,\"装修维修\":1,\"其他\":0}",
                call("GET", "getAdminInfo", boss).getJSONObject("data").getJSONObject("districtDetail").getString("reasons"));
    }
}
