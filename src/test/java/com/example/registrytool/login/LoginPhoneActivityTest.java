/*
 * Walks the phone login screen: sending a code and then logging in with it takes an approved staff
 * member to home with the token stored. Empty phone or code fields are refused with toasts, and a
 * wrong code is refused without starting any screen.
 */
package com.example.registrytool.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.Screens;
import com.example.registrytool.ServerTest;
import com.example.registrytool.custom.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginPhoneActivityTest extends ServerTest {

    @Test
    public void approvedStaffLogsInWithTheSentCodeAndReachesHome() throws Exception {
        // Creates the staff member under a new manager so the phone belongs to a staff account
        // before logging in.
        staff(manager("13800000001", "阳光小区"), "13800000002", "张三", 1);
        Activity home = logIn("13800000002");
        assertEquals(HomeActivity.class, home.getClass());
        // The login token is stored under TOKEN, and the server must map it to the same staff
        // name.
        String token = (String) SPUtil.getData(home, "TOKEN", "");
        assertEquals("张三", call("GET", "getAdminInfo", token).getJSONObject("data").getJSONObject("admin").getString("name"));
    }

    @Test
    public void emptyPhoneOrCodeAndAWrongCodeAreRefused() throws Exception {
        // Accepting the statement ahead of time keeps the splash from stopping at its dialog.
        SPUtil.saveData(RuntimeEnvironment.getApplication(), "Statement", "YES");
        Activity splash = Screens.launch().get();
        // Advances the main looper clock by 1.1 seconds so the splash's delayed work runs and the
        // login screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Activity login = Screens.next(splash).get();
        // Tapping send with no phone raises only the phone hint.
        login.findViewById(R.id.tv_login_send_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000002");
        // With a phone but no code, login asks for the code.
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.tv_login_send_code).performClick();
        // The code is sent asynchronously, so the test waits until the server has recorded it.
        Screens.waitFor(() -> server.smsCode("13800000002") != null);
        // Adds one to the real code modulo a million and pads it to six digits, so it always
        // differs; for example, 999999 becomes 000000 and 123456 becomes 123457.
        String wrong = String.format("%06d", (Integer.parseInt(server.smsCode("13800000002")) + 1) % 1000000);
        ((EditText) login.findViewById(R.id.et_login_code)).setText(wrong);
        login.findViewById(R.id.tv_login).performClick();
        Screens.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
