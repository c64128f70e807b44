package com.example.registrytool.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.registrytool.HomeActivity;
import com.example.registrytool.Screens;
import com.example.registrytool.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
