/*
 * Builds a refused join request: a manager's district, an application filed through the API, and a
 * refusal with a reason. It then checks that login shows QueryAuditRefuseActivity with that reason
 * and that 重新申请 leads to RegisteredIdentityActivity.
 */
package com.example.registrytool.login.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.Screens;
import com.example.registrytool.ServerTest;
import com.example.registrytool.login.RegisteredIdentityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueryAuditRefuseActivityTest extends ServerTest {

    @Test
    public void refusedApplicationShowsItsReasonAndCanApplyAgain() throws Exception {
        String manager = manager("13800000001", "阳光小区");
        call("PUT", "adminUserAddVerify", signIn("13800000002"), "name", "李四", "mobile", "13800000002",
                "districtId", server.districtId("阳光小区") + "", "type", "1");
        // The applicant is taken as the second entry of the manager's list.
        JSONObject applicant = call("GET", "adminUserList", manager).getJSONObject("data").getJSONArray("adminUserList").getJSONObject(1);
        // Status 2 with a reason is the refusal whose reason the screen must show.
        call("PUT", "adminUserVerify", manager, "status", "2", "reason", "非本小区员工", "type", "1", "id", applicant.getString("id"));

        Activity refused = logIn("13800000002");
        assertEquals(QueryAuditRefuseActivity.class, refused.getClass());
        assertTrue(Screens.texts(refused.getWindow().getDecorView()).contains("非本小区员工"));
        Screens.click(refused.getWindow().getDecorView(), "重新申请");
        assertEquals(RegisteredIdentityActivity.class, Screens.next(refused).get().getClass());
    }
}
