package com.example.registrytool.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.example.registrytool.Screens;
import com.example.registrytool.ServerTest;
import com.example.registrytool.login.apply.CommunityListActivity;
import com.example.registrytool.login.apply.CommunityRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisteredIdentityActivityTest extends ServerTest {

    @Test
    public void accountInNoDistrictChoosesToJoinOrCreateOne() throws Exception {
        Activity identity = logIn("13800000002");
        assertEquals(RegisteredIdentityActivity.class, identity.getClass());
        View root = identity.getWindow().getDecorView();
        Screens.click(root, "加入小区");
        assertEquals(CommunityListActivity.class.getName(), shadowOf(identity).getNextStartedActivity().getComponent().getClassName());
        Screens.click(root, "创建小区");
        assertEquals(CommunityRegisterActivity.class.getName(), shadowOf(identity).getNextStartedActivity().getComponent().getClassName());
    }
}
