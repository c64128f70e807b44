/*
 * Follows staff applications through the employee-management screen: two applicants apply through
 * the API, then the manager approves one, refuses the other with a reason, edits and deletes the
 * approved one, and sees a fresh applicant listed as pending. After each screen closes, staffOf
 * reads the server's user list to confirm the change, and pause().resume() makes the list reload
 * before the next step. Last, the deleted employee's token is stored and the app launched again,
 * to check he is told he left the district.
 */
package com.example.registrytool.mine.employee;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;
import com.example.registrytool.Screens;
import com.example.registrytool.ServerTest;
import com.example.registrytool.custom.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EmployeeManageActivityTest extends ServerTest {

    /**
     * Returns name, type and status joined with no separator, for example name + "4" + "1" once
     * approved as 主管; null when no user has this mobile.
     */
    private String staffOf(String token, String mobile) throws Exception {
        for (Object o : call("GET", "adminUserList", token).getJSONObject("data").getJSONArray("adminUserList")) {
            JSONObject user = (JSONObject) o;
            if (user.getString("mobile").equals(mobile)) return user.getString("name") + user.getString("type") + user.getString("status");
        }
        return null;
    }

    @Test
    public void applicantsAreAuditedEditedAndDeleted() throws Exception {
        String boss = manager("13800000001", "阳光小区");
        // The district id goes into the application as a string, since call takes only string
        // arguments here.
        String district = server.districtId("阳光小区") + "";
        String guard = signIn("13800000002");
        // Type 1 is what the list shows as 门卫 and type 2 as 管家, as the expected rows below show.
        call("PUT", "adminUserAddVerify", guard, "name", "张三", "mobile", "13800000002", "districtId", district, "type", "1");
        String other = signIn("13800000003");
        call("PUT", "adminUserAddVerify", other, "name", "李四", "mobile", "13800000003", "districtId", district, "type", "2");
        storeLogin(boss);
        Activity install = Screens.mineInstall().get();
        install.findViewById(R.id.tv_employee_manage).performClick();
        ActivityController<Activity> manage = Screens.next(install);
        View list = manage.get().findViewById(R.id.rv_manage);
        Screens.waitFor(() -> Screens.texts(list).contains("李四"));
        // The manager's own row has edit and delete buttons, while pending applicants show 待审核 in
        // place of them.
        assertEquals("[王经理, 管理员, 13800000001, 编辑, 删除, 张三, 门卫, 13800000002, 待审核, 李四, 管家, 13800000003, 待审核]",
                Screens.texts(list).toString());

        // approve 张三 as 主管
        Screens.click(list, "张三");
        Activity audit = Screens.next(manage.get()).get();
        audit.findViewById(R.id.stv_employee_post).performClick();
        // Picking 主管 before 通过 changes the type stored on approval from 1 to 4.
        Screens.click(Screens.dialog("主管"), "主管");
        Screens.click(audit.getWindow().getDecorView(), "通过");
        Screens.waitFor(audit::isFinishing);
        // Type 4 with status 1 means approved as 主管.
        assertEquals("张三41", staffOf(boss, "13800000002"));

        // refuse 李四 with a reason
        manage.pause().resume();
        Screens.waitFor(() -> Screens.texts(list).contains("主管"));
        Screens.click(list, "李四");
        Activity refuse = Screens.next(manage.get()).get();
        Screens.click(refuse.getWindow().getDecorView(), "拒绝");
        // Clicking 拒绝 opens a dialog for the reason, which must be filled before confirming.
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_center_text)).setText("不是本小区员工");
        Screens.click(reason.getWindow().getDecorView(), "确定");
        Screens.waitFor(refuse::isFinishing);
        // Refusal keeps the applied type 2 and sets status 2.
        assertEquals("李四22", staffOf(boss, "13800000003"));

        // edit 张三
        manage.pause().resume();
        Screens.waitFor(() -> Screens.texts(list).contains("已拒绝"));
        // Edit and delete are reached through buttons inside the row, since clicking the row
        // itself opens the audit screen.
        Screens.row(list, "张三").findViewById(R.id.tv_employee_redact).performClick();
        Activity redact = Screens.next(manage.get()).get();
        ((EditText) redact.findViewById(R.id.cev_employee_name).findViewById(R.id.et_edit_right)).setText("张三丰");
        Screens.click(redact.getWindow().getDecorView(), "确定");
        Screens.waitFor(redact::isFinishing);
        // Only the name changed; type 4 and status 1 are kept.
        assertEquals("张三丰41", staffOf(boss, "13800000002"));

        // delete him after the confirm dialog
        manage.pause().resume();
        Screens.waitFor(() -> Screens.texts(list).contains("张三丰"));
        Screens.row(list, "张三丰").findViewById(R.id.tv_employee_delete).performClick();
        Screens.click(Screens.dialog("确定"), "确定");
        Screens.waitFor(() -> !Screens.texts(list).contains("张三丰"));
        // The deleted employee is gone from the server list, so staffOf returns null.
        assertEquals(null, staffOf(boss, "13800000002"));

        // a new applicant shows 待审核, though the row's view may have shown 李四's refusal
        String newcomer = signIn("13800000004");
        call("PUT", "adminUserAddVerify", newcomer, "name", "王五", "mobile", "13800000004", "districtId", district, "type", "1");
        manage.pause().resume();
        Screens.waitFor(() -> Screens.texts(list).contains("王五"));
        // The row's texts are checked on their own, to catch a status left over from another row.
        assertEquals("[王五, 门卫, 13800000004, 待审核]", Screens.texts(Screens.row(list, "王五")).toString());

        // his next launch meets the notice that he left the district
        SPUtil.saveData(RuntimeEnvironment.getApplication(), "TOKEN", guard);
        Screens.launch();
        // Screens.dialog is given the notice text and serves as the check that the notice is
        // shown.
        Screens.dialog("您已从阳光小区小区离开");
    }
}
