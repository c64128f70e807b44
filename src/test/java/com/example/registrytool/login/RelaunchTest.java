package com.example.registrytool.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.example.registrytool.HomeActivity;
import com.example.registrytool.Screens;
import com.example.registrytool.ServerTest;
import com.example.registrytool.custom.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RelaunchTest extends ServerTest {

    @Test
    public void storedTokenIsRevalidatedAndOpensHome() throws Exception {
        storeLogin(manager("13800000001", "阳光小区"));
        Activity splash = Screens.launch().get();
        Intent[] next = new Intent[1];
        Screens.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void unknownTokenReturnsToPhoneLoginWithTheTokenCleared() throws Exception {
        SPUtil.saveData(RuntimeEnvironment.getApplication(), "Statement", "YES");
        SPUtil.saveData(RuntimeEnvironment.getApplication(), "TOKEN", "0123456789abcdef");
        Activity splash = Screens.launch().get();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(notice.getWindow().getDecorView()).contains("登录已失效，请重新登录"));
        assertEquals("", SPUtil.getData(splash, "TOKEN", "none"));
        Screens.click(notice.getWindow().getDecorView(), "我知道了");
        assertEquals(LoginPhoneActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
