package com.example.registrytool.custom.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.example.registrytool.R;
import com.example.registrytool.Screens;
import com.example.registrytool.ServerTest;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.login.DisbandCommunityActivity;
import com.example.registrytool.login.LoginPhoneActivity;
import com.example.registrytool.login.RegisteredIdentityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyProgressBaseActivityTest extends ServerTest {

    /** Launches as the stored account and waits on home until its first list has come. */
    private Activity home(String token) throws Exception {
        storeLogin(token);
        ShadowToast.reset();
        ShadowDialog.reset();
        Activity home = Screens.next();
        Screens.waitFor(() -> "暂无内容".equals(ShadowToast.getTextOfLatestToast()));
        return home;
    }

    /** Opens the 我的 tab, whose list call gets the server's answer; returns the notice shown. */
    private static View mineTab(Activity home) throws Exception {
        home.findViewById(R.id.tv_tab_mine).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String next(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void removedDissolvedAndReplacedSessionsLeaveHome() throws Exception {
        String manager = manager("13800000001", "阳光小区");
        String keeper = staff(manager, "13800000002", "李四", 2);
        call("PUT", "adminChangeStatus", keeper, "isPost", "1");
        Activity home = home(keeper);
        String id = call("GET", "adminUserList", manager).getJSONObject("data").getJSONArray("adminUserList")
                .getJSONObject(1).getString("id");
        call("DELETE", "adminUserDelete", manager, "id", id);
        View notice = mineTab(home);
        assertTrue(Screens.texts(notice).contains("您已从阳光小区小区离开"));
        Screens.click(notice, "我知道了");
        assertEquals(RegisteredIdentityActivity.class.getName(), next(home));

        home = home(manager);
        server.dissolveDistrict(server.districtId("阳光小区"));
        home.findViewById(R.id.tv_tab_mine).performClick();
        Activity disband = Screens.next(home).get();
        assertEquals(DisbandCommunityActivity.class, disband.getClass());
        Screens.click(disband.getWindow().getDecorView(), "重新登记");
        assertEquals(RegisteredIdentityActivity.class.getName(), next(disband));

        home = home(manager("13800000003", "明月小区"));
        signIn("13800000003");
        notice = mineTab(home);
        assertTrue(Screens.texts(notice).contains("登录已失效，请重新登录"));
        assertEquals("", SPUtil.getData(home, "TOKEN", "none"));
        Screens.click(notice, "我知道了");
        assertEquals(LoginPhoneActivity.class.getName(), next(home));
    }
}
