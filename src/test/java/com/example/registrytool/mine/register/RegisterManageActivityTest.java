/*
 * Checks the registration-management screens of one manager. One test stores 30 reasons, scrolls
 * their list down and back and asserts no update was sent and nothing changed. The other switches
 * two reasons off one per visit, checking the server and the stored login after each, and then
 * saves the owner rules and reopens that screen to see them shown again. Server state is read back
 * through getAdminInfo, and the stored login through SPUtil.
 */
package com.example.registrytool.mine.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterManageActivityTest extends ServerTest {

    /**
     * Reads the switch inside the settings row with the given id, so one helper serves each switch
     * row.
     */
    private boolean on(Activity screen, int row) {
        return ((Switch) screen.findViewById(row).findViewById(R.id.sw_switch_right)).isChecked();
    }

    @Test
    public void scrollingTheReasonsChangesNone() throws Exception {
        String boss = manager("13800000001", "阳光小区");
        StringBuilder reasons = new StringBuilder("{");
        // Builds {"事由0":0,"事由1":1,...} with 30 keys; i % 2 makes the values alternate, so rows
        // that scroll back into view are bound both on and off.
        for (int i = 0; i < 30; i++) reasons.append(i == 0 ? "" : ",").append("\"事由").append(i).append("\":").append(i % 2);
        String all = reasons.append("}").toString();
        // The reasons go in as one JSON string, set directly on the server before the screen
        // opens.
        call("PUT", "districtReasonsUpdate", boss, "id", server.districtId("阳光小区") + "", "reasons", all);
        storeLogin(boss);
        Activity install = Screens.mineInstall().get();
        Screens.click(install.getWindow().getDecorView(), "登记管理");
        Activity manage = Screens.next(install).get();
        Screens.click(manage.getWindow().getDecorView(), "登记事由管理");
        RecyclerView list = Screens.next(manage).get().findViewById(R.id.rv_manage);
        Screens.waitFor(() -> Screens.texts(list).contains("事由0"));
        // Toasts from loading are cleared, so any toast seen later comes from the scroll.
        ShadowToast.reset();
        // Scrolling far down and back makes rows go off screen and come back, so their switches
        // are bound again.
        list.scrollBy(0, 10000);
        list.scrollBy(0, -10000);
        // time for a request the scroll might have sent to come back
        Thread.sleep(300);
        // Runs what the main looper has queued, so a toast from a reply that arrived during the
        // sleep is shown before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowToast.getLatestToast());
        // The stored reasons must still equal the exact string sent, so no switch changed on
        // rebinding.
        assertEquals(all, call("GET", "getAdminInfo", boss).getJSONObject("data").getJSONObject("districtDetail").getString("reasons"));
    }

    @Test
    public void reasonsAndOwnerRulesAreSavedAndShownAgain() throws Exception {
        String boss = manager("13800000001", "阳光小区");
        storeLogin(boss);
        Activity install = Screens.mineInstall().get();
        Screens.click(install.getWindow().getDecorView(), "登记管理");
        ActivityController<Activity> back = Screens.next(install);
        Activity manage = back.get();
        // one reason off on each visit: the list reopened shows what was saved, and the stored
        // login (which the visitor form offers reasons from) follows
        for (String reason : new String[]{"快递外卖", "其他"}) {
            // The reasons list is opened anew on each pass, so the reason clicked earlier must
            // show as off when loaded from the server.
            Screens.click(manage.getWindow().getDecorView(), "登记事由管理");
            Activity reasons = Screens.next(manage).get();
            View list = reasons.findViewById(R.id.rv_manage);
            Screens.waitFor(() -> Screens.texts(list).contains(reason));
            ShadowToast.reset();
            // Clicking the switch sends the update at once; the toast cleared above tells this one
            // apart from old ones.
            Screens.row(list, reason).findViewById(R.id.sw_switch_right).performClick();
            Screens.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
            reasons.finish();
            // Closing the reasons list and resuming the management screen is what refreshes the
            // stored login checked below.
            back.pause().resume();
            // The stored login holds the reasons as an escaped string inside its JSON, so a reason
            // that is off appears as its name followed by \":0.
            Screens.waitFor(() -> SPUtil.getData(manage, "loginBean", "").toString().contains(reason + "\\\":0"));
        }
        // Of the four default reasons, only the two switched off above have value 0.
        assertEquals("{\"走亲访友\":1,\"快递外卖\":0,\"装修维修\":1,\"其他\":0}",
                call("GET", "getAdminInfo", boss).getJSONObject("data").getJSONObject("districtDetail").getString("reasons"));

        Screens.click(manage.getWindow().getDecorView(), "业主登记管理");
        Activity owner = Screens.next(manage).get();
        Screens.waitFor(() -> Screens.texts(owner.getWindow().getDecorView()).contains("全部登记"));
        // A new district has manual review off, 无 as the exemption frequency and night review off.
        assertEquals("[false, 无, false]", "[" + on(owner, R.id.stv_manually_review_owner) + ", "
                + ((MenuStyleTextView) owner.findViewById(R.id.stv_audit_exemption_frequency_owner)).getRightText() + ", "
                + on(owner, R.id.stv_night_scene_owner) + "]");
        // The switch inside the row is clicked, not the row itself.
        owner.findViewById(R.id.stv_manually_review_owner).findViewById(R.id.sw_switch_right).performClick();
        owner.findViewById(R.id.stv_audit_condition_owner).performClick();
        Screens.click(Screens.dialog("车辆登记"), "车辆登记");
        owner.findViewById(R.id.stv_audit_exemption_frequency_owner).performClick();
        Screens.click(Screens.dialog("每月3次"), "每月3次");
        owner.findViewById(R.id.stv_night_scene_owner).findViewById(R.id.sw_switch_right).performClick();
        Screens.click(owner.getWindow().getDecorView(), "确认");
        Screens.waitFor(owner::isFinishing);
        JSONObject rules = call("GET", "getAdminInfo", boss).getJSONObject("data").getJSONObject("districtDetail");
        // After saving, manual review is 1, the condition 车辆登记, the frequency 每月3次 and night
        // review 1.
        assertEquals("1 车辆登记 每月3次 1", rules.getString("ownerVerify") + " " + rules.getString("ownerCondition") + " "
                + rules.getString("ownerFrequency") + " " + rules.getString("ownerNight"));
        Screens.click(manage.getWindow().getDecorView(), "业主登记管理");
        Activity again = Screens.next(manage).get();
        Screens.waitFor(() -> Screens.texts(again.getWindow().getDecorView()).contains("每月3次"));
        // Reopening shows both switches on, so the screen reads the saved values back rather than
        // the defaults.
        assertTrue(on(again, R.id.stv_manually_review_owner) && on(again, R.id.stv_night_scene_owner));
        assertEquals(1, Screens.withText(again.getWindow().getDecorView(), "车辆登记").size());
    }
}
