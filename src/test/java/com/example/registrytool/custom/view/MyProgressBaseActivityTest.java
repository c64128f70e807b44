/*
 * Checks how the app reacts when server answers go wrong. A body that is not JSON shows its text
 * as a toast. A session whose member was removed, whose district was dissolved, or whose token was
 * replaced by a new login takes the user off the home screen to the matching next screen. The
 * helper home waits for the empty-list marker, so each check starts after home's first request has
 * answered.
 */
package com.example.registrytool.custom.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.example.registrytool.R;
import com.example.registrytool.Screens;
import com.example.registrytool.ServerTest;
import com.example.registrytool.home.HomeFragment;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.login.DisbandCommunityActivity;
import com.example.registrytool.login.LoginPhoneActivity;
import com.example.registrytool.login.RegisteredIdentityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class MyProgressBaseActivityTest extends ServerTest {

    /** Launches as the stored account and waits on home until its (empty) 登记 list has come. */
    private Activity home(String token) throws Exception {
        storeLogin(token);
        Activity home = Screens.next();
        View registry = Screens.fragment(home, HomeFragment.class);
        Screens.waitFor(() -> registry.findViewById(R.id.ll_empty_data).getVisibility() == View.VISIBLE);
        return home;
    }

    private static String next(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void anAnswerThatIsNotJsonIsShownAsAFailedConnection() throws Exception {
        storeLogin(manager("13800000001", "阳光小区"));
        // A second local HTTP server answers every path with a plain-text body and status 200, so
        // only the body, not the status, tells the app something went wrong.
        HttpServer portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        portal.createContext("/", exchange -> {
            byte[] body = "Service Unavailable".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        portal.start();
        try {
            // Overrides the API address set before the test, so the launched app talks to this
            // server only.
            System.setProperty("registry.api", "http://127.0.0.1:" + portal.getAddress().getPort() + "/");
            Screens.launch();
            Screens.waitFor(() -> "Service Unavailable".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            portal.stop(0);
        }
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
        home.findViewById(R.id.tv_tab_mine).performClick();
        Screens.click(Screens.dialog("您已从阳光小区小区离开"), "我知道了");
        assertEquals(RegisteredIdentityActivity.class.getName(), next(home));

        // Each case stores a different account and launches anew through home(), so the previous
        // case's screens do not carry over.
        home = home(manager);
        server.dissolveDistrict(server.districtId("阳光小区"));
        home.findViewById(R.id.tv_tab_mine).performClick();
        Activity disband = Screens.next(home).get();
        assertEquals(DisbandCommunityActivity.class, disband.getClass());
        Screens.click(disband.getWindow().getDecorView(), "重新登记");
        assertEquals(RegisteredIdentityActivity.class.getName(), next(disband));

        home = home(manager("13800000003", "明月小区"));
        // Logging in again with the same mobile makes the server issue a new token, leaving the
        // one stored in the app stale.
        signIn("13800000003");
        home.findViewById(R.id.tv_tab_mine).performClick();
        View notice = Screens.dialog("登录已失效，请重新登录");
        // The stored token is already an empty string before the notice is dismissed; the default
        // none would show if the key were missing.
        assertEquals("", SPUtil.getData(home, "TOKEN", "none"));
        Screens.click(notice, "我知道了");
        assertEquals(LoginPhoneActivity.class.getName(), next(home));
    }
}
