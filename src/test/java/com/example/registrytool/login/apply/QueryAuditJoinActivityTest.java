/*
 * Checks three things in order: an account with a pending join request opens on
 * QueryAuditJoinActivity at login, cancelling through the confirm dialog leads to
 * RegisteredIdentityActivity, and the server then reports no district for the account.
 */
package com.example.registrytool.login.apply;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.example.registrytool.Screens;
import com.example.registrytool.ServerTest;
import com.example.registrytool.login.RegisteredIdentityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueryAuditJoinActivityTest extends ServerTest {

    @Test
    public void pendingApplicationIsCancelledAndIdentityRegistrationFollows() throws Exception {
        manager("13800000001", "阳光小区");
        String token = signIn("13800000002");
        // The request is filed through the API so that the following login finds it pending.
        call("PUT", "adminUserAddVerify", token, "name", "李四", "mobile", "13800000002",
                "districtId", server.districtId("阳光小区") + "", "type", "1");
        Activity audit = logIn("13800000002");
        assertEquals(QueryAuditJoinActivity.class, audit.getClass());
        Screens.click(audit.getWindow().getDecorView(), "取消审核");
        Screens.click(Screens.dialog("是"), "是");
        assertEquals(RegisteredIdentityActivity.class, Screens.next(audit).get().getClass());
        token = signIn("13800000002");
        // A fresh sign-in token is used, and a districtId of 0 shows that no district is attached
        // any more.
        assertEquals(0, call("GET", "getAdminInfo", token).getJSONObject("data").getJSONObject("admin").getIntValue("districtId"));
    }
}
