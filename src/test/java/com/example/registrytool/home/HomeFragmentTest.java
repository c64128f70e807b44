/*
 * Drives the 登记 tab of the home screen in Robolectric against the test server. Each test seeds a
 * district, gates, staff and registrations through server calls, stores a login and opens home. It
 * then checks rows, duty controls, dialogs and toasts, and reads the server back to confirm what
 * each tap changed. colour turns an icon's tint into a comparable number, status reads one
 * registration's state by name, and duty walks the avatar dialog. SdkSpy wraps the WeChat SDK
 * object the app creates, so the invite test can read the request the app sends while the
 * unshadowed SDK still handles it.
 */
package com.example.registrytool.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;
import com.example.registrytool.Screens;
import com.example.registrytool.ServerTest;
import com.example.registrytool.mine.MineFragment;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HomeFragmentTest.SdkSpy.class)
public class HomeFragmentTest extends ServerTest {

    /** The colour at the centre of the image shown, as RRGGBB; 0 while none shows. */
    static int colour(View view) {
        // The cast assumes an ImageView; any other view throws ClassCastException here.
        Drawable d = ((ImageView) view).getDrawable();
        // Returning 0 while nothing is loaded lets the waitFor loops below keep polling until the
        // image arrives, since every expected colour is non-zero.
        if (d == null) return 0;
        Bitmap b = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        // The drawable must be given bounds before it draws; this scales it to the 24×24 bitmap,
        // so (12, 12) is its centre whatever its own size.
        d.setBounds(0, 0, 24, 24);
        d.draw(new Canvas(b));
        // Masking drops the alpha byte, so an opaque pixel 0xFF31D57A compares as 0x31D57A.
        return b.getPixel(12, 12) & 0xffffff;
    }

    /** The status the server holds for the registration with this name. */
    int status(String token, String name) throws Exception {
        // Reads only the first entry of registryList, so the keyword must pick out the intended
        // registration. An empty list makes getJSONObject(0) throw rather than return a status.
        return call("GET", "registrySearch", token, "keyword", name).getJSONObject("data")
                .getJSONArray("registryList").getJSONObject(0).getIntValue("status");
    }

    @Test
    public void listShowsOpenRegistrationsWithTheirMarkers() throws Exception {
        String token = manager("13800000001", "阳光小区");
        int district = server.districtId("阳光小区");
        // Each pass calls released again, so 张三 gets two released visits with one tag each; his
        // open row then shows 历史来访:2 and only the later tag, 态度差, followed by 更多.
        for (String tag : new String[]{"乱扔垃圾", "态度差"}) {
            call("PUT", "registryTag", token, "id", released(token, "张三", "13700000001"), "content", tag,
                    "images", "", "sendNotice", "0");
        }
        server.addRegistry(district, 4, "业主", 2, "张三", "13700000001", "1幢1单元101", "走亲访友", "本日单次");
        // The visitor has no earlier visits, so its row ends in 首次来访 with no tag or 更多.
        server.addRegistry(district, 1, "访客", 1, "浙A12345", "13700000002", "1幢1单元102", "快递外卖", "连续三天");
        storeLogin(token);
        View list = Screens.next().findViewById(R.id.rv_home_list);
        // Rows load asynchronously; waiting for the visitor's plate also covers 张三's row, which is
        // read without its own wait.
        Screens.waitFor(() -> !Screens.withText(list, "浙A12345").isEmpty());
        View owner = Screens.row(list, "张三"), visitor = Screens.row(list, "浙A12345");
        assertEquals("[张三, 本日单次, 放行, 13700000001, 1幢1单元101    走亲访友, 历史来访:2, 态度差, 更多]",
                Screens.texts(owner).toString());
        assertEquals("[浙A12345, 连续三天, 放行, 13700000002, 1幢1单元102    快递外卖, 首次来访]",
                Screens.texts(visitor).toString());
        // The masks compare the text colours as RGB only, ignoring alpha.
        assertEquals(0xEE8210, ((TextView) owner.findViewById(R.id.tv_registry_type)).getCurrentTextColor() & 0xffffff);
        assertEquals(0xF87B59, ((TextView) visitor.findViewById(R.id.tv_registry_type)).getCurrentTextColor() & 0xffffff);
        // The type icons load asynchronously, so both centres are polled together until each
        // reaches its expected colour.
        Screens.waitFor(() -> colour(owner.findViewById(R.id.iv_registry_create_type)) == 0x8E6BD5
                && colour(visitor.findViewById(R.id.iv_registry_create_type)) == 0xEE8210);
    }

    @Test
    public void emptyListShowsEmptyStateAndOffDutyStaffSeeGoOnDuty() throws Exception {
        String token = manager("13800000001", "阳光小区");
        storeLogin(token);
        View empty = Screens.fragment(Screens.next(), HomeFragment.class);
        Screens.waitFor(() -> empty.findViewById(R.id.ll_empty_data).getVisibility() == View.VISIBLE);
        // The 上岗 prompt stays hidden for the manager even with an empty list.
        assertEquals(View.GONE, empty.findViewById(R.id.ll_go_on_duty_empty).getVisibility());
        // types 1 and 2 off duty: the guard and keeper tests below
        storeLogin(staff(token, "13800000014", "主管丁", 4));
        View off = Screens.fragment(Screens.next(), HomeFragment.class);
        assertEquals(View.VISIBLE, off.findViewById(R.id.ll_go_on_duty_empty).getVisibility());
        assertEquals(View.VISIBLE, off.findViewById(R.id.iv_is_post).getVisibility());
    }

    @Test
    public void guardGoesOnDutyAtThePickedGateAndBothTabsFollow() throws Exception {
        String token = manager("13800000001", "阳光小区");
        // Two gates make the picker offer a real choice, so the later check of 西门 proves the
        // picked gate was used and not simply the first.
        call("PUT", "gateAdd", token, "name", "东门");
        call("PUT", "gateAdd", token, "name", "西门");
        String guard = staff(token, "13800000002", "李门卫", 1);
        storeLogin(guard);
        Activity home = Screens.next();
        View registry = Screens.fragment(home, HomeFragment.class), mine = Screens.fragment(home, MineFragment.class);
        assertEquals(View.VISIBLE, registry.findViewById(R.id.ll_go_on_duty_empty).getVisibility());
        // The duty icon is polled rather than asserted because it loads asynchronously.
        Screens.waitFor(() -> colour(registry.findViewById(R.id.iv_is_post)) == 0x999999);
        duty(registry, "西门");
        // Both the 登记 and 我的 tabs must reach the same icon colour, which shows they follow one
        // duty state.
        Screens.waitFor(() -> colour(registry.findViewById(R.id.iv_is_post)) == 0x31D57A
                && colour(mine.findViewById(R.id.iv_is_post)) == 0x31D57A);
        assertEquals("西门", ((TextView) registry.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("西门", ((TextView) mine.findViewById(R.id.tv_location)).getText().toString());
        assertEquals(View.GONE, registry.findViewById(R.id.ll_go_on_duty_empty).getVisibility());
        JSONObject admin = call("GET", "getAdminInfo", guard).getJSONObject("data").getJSONObject("admin");
        // The server must hold isPost 1 and the picked gate, so the UI change was saved and not
        // only shown.
        assertEquals("1 西门", admin.getString("isPost") + " " + admin.getString("gateName"));
    }

    /** From the avatar of the 登记 tab: 上岗 at this gate, or 离岗; waits for the tab to follow. */
    private static void duty(View registry, String gate) throws InterruptedException {
        // The avatar opens a dialog found by its 上岗 text that offers 上岗 and 离岗. Choosing 上岗 then
        // opens a second dialog listing the gates by name.
        registry.findViewById(R.id.civ_head_portrait).performClick();
        Screens.click(Screens.dialog("上岗"), gate == null ? "离岗" : "上岗");
        if (gate != null) {
            Screens.click(Screens.dialog(gate), gate);
        }
        // The empty-state 上岗 prompt hides once on duty and shows again once off, so its visibility
        // is the signal that the app applied the change.
        Screens.waitFor(() -> registry.findViewById(R.id.ll_go_on_duty_empty).getVisibility()
                == (gate == null ? View.VISIBLE : View.GONE));
    }

    @Test
    public void guardGoesOffDutyAndAfterARelaunchBackOnAtTheSameGate() throws Exception {
        String token = manager("13800000001", "阳光小区");
        call("PUT", "gateAdd", token, "name", "大门");
        String guard = staff(token, "13800000002", "李门卫", 1);
        storeLogin(guard);
        View registry = Screens.fragment(Screens.next(), HomeFragment.class);
        duty(registry, "大门");
        // Goes off duty before the relaunch, so the later 上岗 must come from the off state.
        duty(registry, null);
        Screens.close(false);
        newProcess();
        storeLogin(guard);
        // After the relaunch the same token logs in again, and the gate picker still works for 大门;
        // the server check below confirms it.
        duty(Screens.fragment(Screens.next(), HomeFragment.class), "大门");
        JSONObject admin = call("GET", "getAdminInfo", guard).getJSONObject("data").getJSONObject("admin");
        assertEquals("1 大门", admin.getString("isPost") + " " + admin.getString("gateName"));
    }

    @Test
    public void keeperSwitchesDutyAtOnceAndTheCurrentStateOnlyHints() throws Exception {
        String keeper = staff(manager("13800000001", "阳光小区"), "13800000002", "赵管家", 2);
        storeLogin(keeper);
        View registry = Screens.fragment(Screens.next(), HomeFragment.class);
        assertEquals(View.VISIBLE, registry.findViewById(R.id.ll_go_on_duty_empty).getVisibility());
        // A keeper's 上岗 prompt switches duty in one tap, with no gate picker.
        registry.findViewById(R.id.ll_go_on_duty).performClick();
        Screens.waitFor(() -> registry.findViewById(R.id.ll_go_on_duty_empty).getVisibility() == View.GONE);
        assertEquals(1, call("GET", "getAdminInfo", keeper).getJSONObject("data").getJSONObject("admin").getIntValue("isPost"));
        registry.findViewById(R.id.civ_head_portrait).performClick();
        View duty = Screens.dialog("上岗");
        Screens.click(duty, "上岗");
        // Choosing 上岗 while already on duty only shows this hint and leaves the dialog open, so
        // the same dialog view is reused for 离岗.
        assertEquals("当前已上岗,无需选择", ShadowToast.getTextOfLatestToast());
        Screens.click(duty, "离岗");
        Screens.waitFor(() -> registry.findViewById(R.id.ll_go_on_duty_empty).getVisibility() == View.VISIBLE);
        // After 离岗 the server must hold isPost 0 again.
        assertEquals(0, call("GET", "getAdminInfo", keeper).getJSONObject("data").getJSONObject("admin").getIntValue("isPost"));
    }

    @Test
    public void approveAndReleaseFromTheListAndFromTheDetails() throws Exception {
        String token = manager("13800000001", "阳光小区");
        int district = server.districtId("阳光小区");
        // ownerVerify is switched on before the rows are added, so the owner rows below are seeded
        // under it.
        call("PUT", "districtUpdate", token, "ownerVerify", "1");
        server.addRegistry(district, 4, "业主", 2, "李四", "13700000002", "1幢", "走亲访友", "本日单次");
        server.addRegistry(district, 1, "访客", 2, "王五", "13700000003", "1幢", "其他", "本日单次");
        server.addRegistry(district, 4, "业主", 2, "张三", "13700000001", "1幢", "走亲访友", "本日单次");
        storeLogin(token);
        Activity home = Screens.next();
        View list = home.findViewById(R.id.rv_home_list);
        Screens.waitFor(() -> !Screens.withText(list, "王五").isEmpty());
        // Tapping 通过 on 张三's row turns its button into a single 放行, which is polled because the
        // row reloads.
        Screens.click(Screens.row(list, "张三"), "通过");
        Screens.waitFor(() -> Screens.withText(Screens.row(list, "张三"), "放行").size() == 1);
        Screens.click(Screens.row(list, "王五"), "放行");
        // Waiting for 李四 as well as for 王五 to vanish makes sure the list has reloaded and not
        // simply emptied.
        Screens.waitFor(() -> Screens.withText(list, "王五").isEmpty() && !Screens.withText(list, "李四").isEmpty());
        // Releasing from the list leaves 王五 at status 1.
        assertEquals(1, status(token, "王五"));

        Screens.click(list, "张三");
        Activity details = Screens.next(home).get();
        // Releasing from the details screen closes it and leaves 张三 at status 1, as the list's 放行
        // did.
        details.findViewById(R.id.tv_undone_permit_through).performClick();
        Screens.waitFor(details::isFinishing);
        assertEquals(1, status(token, "张三"));
        Screens.click(list, "李四");
        Activity pending = Screens.next(home).get();
        Screens.click(pending.getWindow().getDecorView(), "通过");
        Screens.waitFor(pending::isFinishing);
        // 通过 on the pending details screen closes it and leaves 李四 at status 0, not the released
        // 1.
        assertEquals(0, status(token, "李四"));
    }

    @Test
    public void guardSeesAwaitingAuditAndOnlyGetsTheHint() throws Exception {
        String token = manager("13800000001", "阳光小区");
        call("PUT", "gateAdd", token, "name", "东门");
        call("PUT", "districtUpdate", token, "ownerVerify", "1");
        server.addRegistry(server.districtId("阳光小区"), 4, "业主", 2, "张三", "13700000001", "1幢", "走亲访友", "本日单次");
        String guard = staff(token, "13800000002", "李门卫", 1);
        // The gate binding and duty state are set through server calls, not the UI, so the guard's
        // list is usable as soon as home opens.
        call("PUT", "adminChangeGate", guard, "id", call("GET", "adminBindgate", guard).getJSONObject("data")
                .getJSONArray("gateList").getJSONObject(0).getString("id"));
        call("PUT", "adminChangeStatus", guard, "isPost", "1");
        storeLogin(guard);
        Activity home = Screens.next();
        View list = home.findViewById(R.id.rv_home_list);
        Screens.click(list, "待审核");
        // A guard tapping 待审核 gets only this hint, both in the list and on the details screen.
        assertEquals("该登记信息正在审核，可刷新列表查看审核状态", ShadowToast.getTextOfLatestToast());
        Screens.click(list, "张三");
        Activity details = Screens.next(home).get();
        // Clearing the toast makes the next assertion read a toast raised on the details screen,
        // not the one left over from the list.
        ShadowToast.reset();
        Screens.click(details.getWindow().getDecorView(), "待审核");
        assertEquals("该登记信息正在审核，可刷新列表查看审核状态", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
        // Neither tap changes the registration, which stays at status 2.
        assertEquals(2, status(token, "张三"));
    }

    @Test
    public void inviteSendsTheDistrictsMiniProgramRequestToTheSdk() throws Exception {
        String token = manager("13800000001", "阳光小区");
        storeLogin(token);
        // The cover URL is read from the server so the expected path can be built with the exact
        // value the app receives.
        String cover = call("GET", "getAdminInfo", token).getJSONObject("data").getJSONObject("districtDetail").getString("coverUrl");
        Screens.next().findViewById(R.id.tv_tab_establish).performClick();
        Screens.click(Screens.dialog("邀请住户登记"), "邀请住户登记");
        // sent is cleared whenever the app creates an SDK object, so it turns non-null only once
        // this run's request goes out.
        Screens.waitFor(() -> SdkSpy.sent != null);
        WXLaunchMiniProgram.Req req = (WXLaunchMiniProgram.Req) SdkSpy.sent;
        // The path carries the district id, the district name and the cover URL, in that order.
        assertEquals("pages/ShareRegistration2/ShareRegistration2?districtId=" + server.districtId("阳光小区")
                + "&districtName=阳光小区&imageUrl=" + cover, req.path);
        assertEquals(WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE, req.miniprogramType);
    }

    /**
     * Hands the app the served WeChat SDK's own object, recording the methods the app calls on
     * the latest one it made and the request it sends. Set on this class and MineSettingsTest as
     * a whole, so that both run in one sandbox.
     */
    @Implements(WXAPIFactory.class)
    public static class SdkSpy {
        /**
         * Public so MineSettingsTest can read it; it points at the call list of the newest SDK
         * object.
         */
        public static List<String> calls;
        /**
         * The last request passed to sendReq on the newest SDK object, or null until one is sent.
         */
        static BaseReq sent;

        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId) {
            // The @Direct reflector runs the real factory method; calling WXAPIFactory.createWXAPI
            // directly would reach this shadow again and recurse.
            IWXAPI sdk = reflector(Factory.class).createWXAPI(context, appId);
            // Each SDK object records into its own list, captured as made. An older object keeps
            // writing to its old list while calls moves to the new one.
            List<String> made = calls = new ArrayList<>();
            sent = null;
            // The proxy logs every method name, keeps the argument of sendReq, then forwards the
            // call to the real SDK object and returns its result.
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, a) -> {
                made.add(m.getName());
                if (m.getName().equals("sendReq")) {
                    sent = (BaseReq) a[0];
                }
                return m.invoke(sdk, a);
            });
        }
    }

    /**
     * Reflector accessor through which SdkSpy reaches the real static createWXAPI.
     */
    @ForType(WXAPIFactory.class)
    interface Factory {
        @Static
        @Direct
        IWXAPI createWXAPI(Context context, String appId);
    }
}
