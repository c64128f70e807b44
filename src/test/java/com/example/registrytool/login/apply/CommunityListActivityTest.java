/*
 * Follows a new phone number from login through 加入小区 to the district list and the join form. The
 * list is sorted by distance from the device location, or from (0, 0) when no location is given,
 * and can be filtered by name. A complete form creates a pending application that the server
 * records with the chosen post. The form checks its fields in a fixed order, name then phone then
 * post, refusing each gap with a toast.
 */
package com.example.registrytool.login.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;
import com.example.registrytool.Screens;
import com.example.registrytool.ServerTest;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.login.RegisteredIdentityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommunityListActivityTest extends ServerTest {

    /** From phone login to the district list, until it shows its rows; returns the list screen. */
    private Activity districts() throws Exception {
        // 海滨花园 gets coordinates (10.0, 10.0), so the two districts lie at clearly different
        // distances.
        manager("13800000001", "海滨花园", "10.0", "10.0");
        manager("13800000003", "阳光小区");
        // The phone has no staff account, so login stops at the identity screen instead of home.
        Activity identity = logIn("13800000002");
        assertEquals(RegisteredIdentityActivity.class, identity.getClass());
        Screens.click(identity.getWindow().getDecorView(), "加入小区");
        Activity list = Screens.next(identity).get();
        // Lets the list screen's delayed loading run before its rows are polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Two 加入 buttons mean both districts are listed.
        Screens.waitFor(() -> Screens.withText(list.findViewById(R.id.rv_community_list), "加入").size() == 2);
        return list;
    }

    private static List<String> rows(Activity list) {
        // Every row gives four texts (name, address, distance, 加入), so the second row starts at
        // index 4.
        return Screens.texts(list.findViewById(R.id.rv_community_list));
    }

    @Test
    public void nearestFirstSearchByNameAndApplyToJoin() throws Exception {
        // Gives the device a location so the list can sort by real distance.
        Screens.located(30.21, 120.1);
        Activity list = districts();
        // From this location 阳光小区 is 1.1km away and 海滨花园 11323.6km away, so 阳光小区 is listed first.
        assertEquals(Arrays.asList("阳光小区", "一路1号", "1.1km", "加入", "海滨花园", "一路1号", "11323.6km", "加入"), rows(list));
        ((EditText) list.findViewById(R.id.et_community_list_search)).setText("阳光");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("阳光小区", rows(list).get(0));
        // The name filter leaves one row, which is four texts.
        assertEquals(4, rows(list).size());

        Screens.click(list.findViewById(R.id.rv_community_list), "加入");
        Activity join = Screens.next(list).get();
        ((CustomEditView) join.findViewById(R.id.stv_join_name)).getHintRightEditText().setText("李四");
        ((CustomEditView) join.findViewById(R.id.stv_join_phone)).getHintRightEditText().setText("13800000002");
        join.findViewById(R.id.stv_join_post).performClick();
        // Picks the 门卫 post, which the server records as type 1.
        Screens.click(Screens.dialog("门卫"), "门卫");
        Screens.click(join.getWindow().getDecorView(), "申请加入");
        // Applying leads to the audit-status screen.
        assertEquals(QueryAuditJoinActivity.class, Screens.next(join).get().getClass());

        JSONObject admin = call("GET", "getAdminInfo", (String) SPUtil.getData(join, "TOKEN", ""))
                .getJSONObject("data").getJSONObject("admin");
        // The server holds the application with status 0, the chosen district, type 1 and the
        // entered name.
        assertEquals(Arrays.asList("0", "阳光小区", "1", "李四"), Arrays.asList(admin.getString("status"),
                admin.getString("districtName"), admin.getString("type"), admin.getString("name")));
    }

    @Test
    public void deniedLocationListsFromZeroZeroAndTheJoinFormRefusesEmptyFields() throws Exception {
        Activity list = districts();
        // With no location set, the order flips and 海滨花园 is first, with 阳光小区 in the second row at
        // index 4.
        assertEquals(Arrays.asList("海滨花园", "阳光小区"), Arrays.asList(rows(list).get(0), rows(list).get(4)));

        Screens.click(list.findViewById(R.id.rv_community_list), "加入");
        Activity join = Screens.next(list).get();
        View root = join.getWindow().getDecorView();
        Screens.click(root, "申请加入");
        // Each tap reports only the first empty field, so the fields are filled one at a time to
        // reach each hint in order.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((CustomEditView) join.findViewById(R.id.stv_join_name)).getHintRightEditText().setText("李四");
        Screens.click(root, "申请加入");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((CustomEditView) join.findViewById(R.id.stv_join_phone)).getHintRightEditText().setText("13800000002");
        Screens.click(root, "申请加入");
        assertEquals("请选择职务", ShadowToast.getTextOfLatestToast());
        // A refused form keeps the join screen open.
        assertFalse(join.isFinishing());
    }
}
