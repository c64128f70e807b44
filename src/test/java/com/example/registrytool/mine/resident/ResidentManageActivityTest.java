/*
 * Audits, edits and deletes district residents through the resident-management screen. Buildings
 * and residents are set up through the API and the test server, then the manager approves one
 * resident and refuses the other with a reason. He moves the approved one to another building as a
 * tenant and then deletes him, and each time resident() checks the server's copy. A final
 * applicant checks that a reused row shows pending and not the refusal it may have held.
 */
package com.example.registrytool.mine.resident;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class ResidentManageActivityTest extends ServerTest {

    /** The resident's status, address, mobile and type as the server holds them, or null. */
    private String resident(String token, String name) throws Exception {
        // Status, address, mobile and type are joined with a space only before the type, so
        // approval in 1号楼1单元302 gives "1" + "1号楼1单元302" + mobile + " 1".
        for (Object o : call("GET", "districtUserList", token).getJSONObject("data").getJSONArray("districtUserList")) {
            JSONObject r = (JSONObject) o;
            if (r.getString("name").equals(name)) return r.getString("status") + r.getString("address") + r.getString("mobile") + " " + r.getString("type");
        }
        return null;
    }

    @Test
    public void residentsAreAuditedEditedAndDeleted() throws Exception {
        String boss = manager("13800000001", "阳光小区");
        int district = server.districtId("阳光小区");
        // Two buildings exist so the edit form has another building to move the resident to.
        call("PUT", "buildingAdd", boss, "name", "1号楼", "unit", "2", "floor", "6", "room", "2");
        call("PUT", "buildingAdd", boss, "name", "2号楼", "unit", "2", "floor", "6", "room", "2");
        // The id of the first building in the list, where both applicants are placed.
        int first = call("GET", "buildingList", boss).getJSONObject("data").getJSONArray("buildingList").getJSONObject(0).getIntValue("id");
        // The last three numbers are unit, floor and room: unit 1, floor 3, room 2 shows as
        // 1单元302.
        server.addResident(district, "赵六", "13912345678", "1", first, 1, 3, 2);
        server.addResident(district, "钱七", "13987654321", "2", first, 2, 1, 1);
        storeLogin(boss);
        Activity install = Screens.mineInstall().get();
        install.findViewById(R.id.tv_resident_manage).performClick();
        ActivityController<Activity> manage = Screens.next(install);
        View list = manage.get().findViewById(R.id.rv_manage);
        Screens.waitFor(() -> Screens.texts(list).contains("钱七"));
        // The list masks the middle four digits of each mobile.
        assertEquals("[赵六, 1号楼1单元302, 139****5678, 待审核, 钱七, 1号楼2单元101, 139****4321, 待审核]",
                Screens.texts(list).toString());

        Screens.click(list, "赵六");
        Activity audit = Screens.next(manage.get()).get();
        Screens.click(audit.getWindow().getDecorView(), "同意");
        Screens.waitFor(audit::isFinishing);
        // Approval sets status 1 and keeps the applied type 1.
        assertEquals("11号楼1单元30213912345678 1", resident(boss, "赵六"));

        Screens.click(list, "钱七");
        Activity refuse = Screens.next(manage.get()).get();
        Screens.click(refuse.getWindow().getDecorView(), "暂不同意");
        // 暂不同意 asks for a reason in a dialog before refusing.
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_center_text)).setText("查无此人");
        Screens.click(reason.getWindow().getDecorView(), "确定");
        Screens.waitFor(refuse::isFinishing);
        manage.pause().resume();
        Screens.waitFor(() -> Screens.texts(list).contains("已拒绝"));
        // Refusal sets status 2; the type stays 2.
        assertEquals("21号楼2单元10113987654321 2", resident(boss, "钱七"));

        // move 赵六 to 2号楼 2单元 502 as a tenant
        Screens.row(list, "赵六").findViewById(R.id.tv_resident_redact).performClick();
        Activity redact = Screens.next(manage.get()).get();
        View form = redact.getWindow().getDecorView();
        // The location picker is clicked again on each check until an alert dialog shows, since it
        // has nothing to offer before the buildings load.
        Screens.waitFor(() -> {
            redact.findViewById(R.id.stv_resident_location).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        // Building, unit and room are picked in that order, each from the picker that follows the
        // previous pick.
        Screens.pick("2号楼");
        Screens.pick("2单元");
        Screens.pick("502");
        redact.findViewById(R.id.stv_resident_role).performClick();
        Screens.click(Screens.dialog("户主（租户）"), "户主（租户）");
        // The form shows the picked location as one text before saving.
        assertEquals(1, Screens.withText(form, "2号楼2单元502").size());
        Screens.click(form, "确定");
        Screens.waitFor(redact::isFinishing);
        // The address moves to 2号楼2单元502 and choosing 户主（租户） stores type 3; status stays 1.
        assertEquals("12号楼2单元50213912345678 3", resident(boss, "赵六"));

        manage.pause().resume();
        Screens.waitFor(() -> Screens.texts(list).contains("2号楼2单元502"));
        Screens.row(list, "赵六").findViewById(R.id.tv_resident_delete).performClick();
        // The resident is only removed after the confirm dialog's 确定.
        Screens.click(Screens.dialog("确定"), "确定");
        Screens.waitFor(() -> !Screens.texts(list).contains("赵六"));
        // Once deleted, the resident is missing from the server list and resident() returns null.
        assertEquals(null, resident(boss, "赵六"));

        // a new applicant shows 待审核, though the row's view may have shown 钱七's refusal
        server.addResident(district, "孙八", "13911112222", "1", first, 1, 1, 1);
        manage.pause().resume();
        Screens.waitFor(() -> Screens.texts(list).contains("孙八"));
        // Only this row's texts are checked, so a status left from a reused row would show here.
        assertEquals("[孙八, 1号楼1单元101, 139****2222, 待审核]", Screens.texts(Screens.row(list, "孙八")).toString());
    }
}
