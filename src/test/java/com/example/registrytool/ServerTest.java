package com.example.registrytool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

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

    /** Each test starts the app anew: its static state as a new process has it. */
    @Before
    public void newProcess() throws Exception {
        ParamConstant.FragmentView = "登记";
        ParamConstant.hashSet.clear();
        HomeActivity.ossServiceUtil = null;
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @After
    public void closeScreens() {
        Screens.close(false);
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
        return manager(mobile, district, "120.1", "30.2");
    }

    /** The same, with the district placed at longitude, latitude. */
    protected String manager(String mobile, String district, String longitude, String latitude) throws IOException {
        String token = signIn(mobile);
        String cover = district.hashCode() + ".jpg";
        http.newCall(new Request.Builder().url(server.oss() + "/YOUR_BUCKET_NAME/districtCover/" + cover)
                .put(RequestBody.create(MediaType.get("image/jpeg"), new byte[]{1, 2, 3})).build()).execute().close();
        JSONObject added = call("PUT", "districtAdd", token, "name", district, "address", "一路1号",
                "mobile", "057100000000", "adminName", "王经理", "adminMobile", mobile, "notice", "访客请登记",
                "keeperMobiles", "13900000001", "cover", cover, "longitude", longitude, "latitude", latitude);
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

    /** A registration added at the gate and released by the staff member; returns its id. */
    protected String released(String token, String name, String mobile) throws IOException {
        call("PUT", "registryAdd", token, "name", name, "mobile", mobile, "reason", "走亲访友", "type", "单次",
                "address", "1幢1单元101", "userType", "2", "building", "1", "unit", "1", "floor", "1", "room", "1");
        String id = call("GET", "registryList", token).getJSONObject("data").getJSONArray("registryList")
                .getJSONObject(0).getString("id");
        call("PUT", "registryRelease", token, "id", id);
        return id;
    }

    /**
     * Opens the app with no stored account, asks for a code on the phone login screen, enters the
     * code the server sent and logs in; returns the screen the login opens.
     */
    protected Activity logIn(String mobile) throws Exception {
        SPUtil.saveData(RuntimeEnvironment.getApplication(), "Statement", "YES");
        Activity splash = Screens.launch().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Activity login = Screens.next(splash).get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(mobile);
        login.findViewById(R.id.tv_login_send_code).performClick();
        Screens.waitFor(() -> server.smsCode(mobile) != null);
        ((EditText) login.findViewById(R.id.et_login_code)).setText(server.smsCode(mobile));
        login.findViewById(R.id.tv_login).performClick();
        return Screens.next(login).get();
    }

    /** Stores the account as the app does after a login, so the next launch starts logged in. */
    protected void storeLogin(String token) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        SPUtil.saveData(app, "Statement", "YES");
        SPUtil.saveData(app, "TOKEN", token);
        SPUtil.saveData(app, "loginBean", call("GET", "getAdminInfo", token).getJSONObject("data").toJSONString());
    }
}
