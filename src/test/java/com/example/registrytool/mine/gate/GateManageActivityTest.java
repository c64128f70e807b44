package com.example.registrytool.mine.gate;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;
import com.example.registrytool.Screens;
import com.example.registrytool.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GateManageActivityTest extends ServerTest {

    @Test
    public void gatesAreAddedAndDeletedAndOfferedToGuards() throws Exception {
        String boss = manager("13800000001", "阳光小区");
        String guard = staff(boss, "13800000002", "门卫甲", 1);
        storeLogin(boss);
        Activity install = Screens.mineInstall().get();
        Screens.click(install.getWindow().getDecorView(), "门禁管理");
        Activity gates = Screens.next(install).get();
        View list = gates.findViewById(R.id.rv_gate);
        for (String name : new String[]{"东门", "西门"}) {
            Screens.click(gates.getWindow().getDecorView(), "添加门禁");
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_modify_nickname)).setText(name);
            Screens.click(dialog.getWindow().getDecorView(), "确定");
            Screens.waitFor(() -> Screens.texts(list).contains(name));
        }
        Screens.row(list, "西门").findViewById(R.id.tv_gate_delete).performClick();
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Screens.waitFor(() -> !Screens.texts(list).contains("西门"));
        assertEquals("[东门, 删除]", Screens.texts(list).toString());

        // a guard going on duty picks from the district's gates
        storeLogin(guard);
        Activity home = Screens.next(Screens.launch().get()).get();
        home.findViewById(R.id.ll_go_on_duty).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_general) != null);
        View offered = ShadowDialog.getLatestDialog().findViewById(R.id.rv_general);
        Screens.click(offered, "东门");
        assertEquals("[东门]", Screens.texts(offered).toString());
        Screens.waitFor(() -> home.findViewById(R.id.ll_go_on_duty_empty).getVisibility() == View.GONE);
        assertEquals(1, Screens.withText(home.findViewById(R.id.tv_location), "东门").size());
        JSONObject admin = call("GET", "getAdminInfo", guard).getJSONObject("data").getJSONObject("admin");
        assertEquals("东门 1", admin.getString("gateName") + " " + admin.getString("isPost"));
    }
}
