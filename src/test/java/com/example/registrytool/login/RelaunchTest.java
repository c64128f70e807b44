/*
 * Launches the app with a stored token. A token the server accepts opens home; an unknown one is
 * cleared at once, a 登录已失效 notice is shown, and dismissing the notice returns to phone login.
 */
package com.example.registrytool.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.example.registrytool.HomeActivity;
import com.example.registrytool.Screens;
import com.example.registrytool.ServerTest;
import com.example.registrytool.custom.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RelaunchTest extends ServerTest {

    @Test
    public void storedTokenIsRevalidatedAndOpensHome() throws Exception {
        // Storing a manager's token alone is enough for the launch to reach HomeActivity.
        storeLogin(manager("13800000001", "阳光小区"));
        assertEquals(HomeActivity.class, Screens.next().getClass());
    }

    @Test
    public void unknownTokenReturnsToPhoneLoginWithTheTokenCleared() throws Exception {
        // Accepting the statement keeps its dialog out of the way, so the latest dialog is the
        // login notice.
        SPUtil.saveData(RuntimeEnvironment.getApplication(), "Statement", "YES");
        // A token the server never issued.
        SPUtil.saveData(RuntimeEnvironment.getApplication(), "TOKEN", "0123456789abcdef");
        Activity splash = Screens.launch().get();
        View notice = Screens.dialog("登录已失效，请重新登录");
        // The default none tells a missing key apart from an empty one; the token must already be
        // set to the empty string while the notice is still showing.
        assertEquals("", SPUtil.getData(splash, "TOKEN", "none"));
        Screens.click(notice, "我知道了");
        // Dismissing the notice starts the phone login screen.
        assertEquals(LoginPhoneActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
