package com.example.registrytool;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.custom.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.RegistryServer;

/**
 * Base of the tests that need the API: starts the server stand-in on a free port, points the
 * registry.api and registry.oss settings at it, and sets up accounts over HTTP the way the app's
 * own calls do.
 */
public abstract class ServerTest {

    protected RegistryServer server;
    private final OkHttpClient http = new OkHttpClient();

    @Before
    public void startServer() {
        server = RegistryServer.start(0);
        System.setProperty("registry.api", server.api());
        System.setProperty("registry.oss", server.oss());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Calls admin/path with the token and name/value pairs; returns the answer's JSON. */
    protected JSONObject call(String method, String path, String token, String... params) throws IOException {
        Request.Builder request = new Request.Builder().header("token", token == null ? "" : token);
        if (method.equals("GET")) {
            HttpUrl.Builder url = HttpUrl.get(server.api() + "admin/" + path).newBuilder();
            for (int i = 0; i < params.length; i += 2) {
                url.addQueryParameter(params[i], params[i + 1]);
            }
            request.url(url.build());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < params.length; i += 2) {
                form.add(params[i], params[i + 1]);
            }
            request.url(server.api() + "admin/" + path).method(method, form.build());
        }
        try (okhttp3.Response response = http.newCall(request.build()).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /** Logs in by SMS code as the phone screen does; returns the token the server issued. */
    protected String signIn(String mobile) throws IOException {
        call("GET", "sendCode", null, "mobile", mobile);
        JSONObject login = call("POST", "Login", null, "IMEI", "test", "version", "1.0", "type", "p",
                "mobile", mobile, "code", server.smsCode(mobile));
        return login.getJSONObject("data").getJSONObject("admin").getString("token");
    }

    /** A new district whose manager is mobile; returns the manager's token. */
    protected String manager(String mobile, String district) throws IOException {
        String token = signIn(mobile);
        String cover = district.hashCode() + ".jpg";
        http.newCall(new Request.Builder().url(server.oss() + "/YOUR_BUCKET_NAME/districtCover/" + cover)
                .put(RequestBody.create(MediaType.get("image/jpeg"), new byte[]{1, 2, 3})).build()).execute().close();
        JSONObject added = call("PUT", "districtAdd", token, "name", district, "address", "一路1号",
                "mobile", "057100000000", "adminName", "王经理", "adminMobile", mobile, "notice", "访客请登记",
                "keeperMobiles", "13900000001", "cover", cover, "longitude", "120.1", "latitude", "30.2");
        return added.getJSONObject("data").getJSONObject("admin").getString("token");
    }

    /** Staff of type 1 to 4 in the manager's district, approved; returns the member's token. */
    protected String staff(String managerToken, String mobile, String name, int type) throws IOException {
        String token = signIn(mobile);
        JSONObject info = call("GET", "getAdminInfo", managerToken);
        String districtId = info.getJSONObject("data").getJSONObject("admin").getString("districtId");
        call("PUT", "adminUserAddVerify", token, "name", name, "mobile", mobile, "districtId", districtId, "type", type + "");
        for (Object user : call("GET", "adminUserList", managerToken).getJSONObject("data").getJSONArray("adminUserList")) {
            if (mobile.equals(((JSONObject) user).getString("mobile"))) {
                call("PUT", "adminUserVerify", managerToken, "status", "1", "reason", "", "type", type + "",
                        "id", ((JSONObject) user).getString("id"));
            }
        }
        return token;
    }

    /** Stores the account as the app does after a login, so the next launch starts logged in. */
    protected void storeLogin(String token) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        SPUtil.saveData(app, "Statement", "YES");
        SPUtil.saveData(app, "TOKEN", token);
        SPUtil.saveData(app, "loginBean", call("GET", "getAdminInfo", token).getJSONObject("data").toJSONString());
    }
}
