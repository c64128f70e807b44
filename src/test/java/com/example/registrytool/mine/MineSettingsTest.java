/*
 * Drives the settings screen with native graphics, so bitmaps really encode and decode, and with
 * HomeFragmentTest.SdkSpy recording SDK calls. open() starts the app with a stored token and waits
 * for the profile to load. The tests then cover the profile and audit badge, avatar change through
 * album and crop or camera, the update check, logout, the terms pages, account cancellation, the
 * online-service call, and which management rows each staff type may open. Files for the album and
 * camera come from mountStorage(), picture() and jpeg().
 */
package com.example.registrytool.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.Screens;
import com.example.registrytool.ServerTest;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.view.WebViewHtmlActivity;
import com.example.registrytool.login.LoginPhoneActivity;
import com.example.registrytool.mine.community.CommunityManageActivity;
import com.example.registrytool.mine.employee.EmployeeManageActivity;
import com.example.registrytool.mine.gate.GateManageActivity;
import com.example.registrytool.mine.register.RegisterManageActivity;
import com.example.registrytool.mine.resident.ResidentManageActivity;
import com.example.registrytool.home.HomeFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** My settings (MineInstallActivity) and the screens it opens, from the launch as a stored account. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HomeFragmentTest.SdkSpy.class)
public class MineSettingsTest extends ServerTest {

    /** Launches the app logged in with the token and opens 设置 from the 登记 tab's header. */
    private Activity open(String token) throws Exception {
        storeLogin(token);
        Activity home = Screens.next();
        home.findViewById(R.id.rl_mine_install).performClick();
        Activity mine = Screens.next(home).get();
        // The role text is filled once admin info has loaded, so callers get a loaded screen.
        Screens.waitFor(() -> ((TextView) mine.findViewById(R.id.tv_personage_type)).length() > 0);
        return mine;
    }

    /** The unread count shown on the row, "" when hidden. */
    private static String badge(Activity a, int row) {
        TextView view = a.findViewById(row).findViewById(R.id.tv_mark_unread);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void adminInfoShowsProfileAndAuditCountsAndIsStored() throws Exception {
        String token = manager("13800000001", "阳光小区");
        // The token is stored before the request is filed and before settings opens, so the admin
        // info fetched on opening includes the pending applicant.
        storeLogin(token);
        call("PUT", "adminUserAddVerify", signIn("13800000002"), "name", "小张", "mobile", "13800000002",
                "districtId", server.districtId("阳光小区") + "", "type", "1");
        Activity mine = Screens.mineInstall().get();
        assertTrue(Screens.texts(mine.getWindow().getDecorView()).containsAll(Arrays.asList("王经理", "管理员", "阳光小区")));
        assertEquals("1", badge(mine, R.id.tv_employee_manage));
        assertEquals("", badge(mine, R.id.tv_resident_manage));
        assertEquals(token, SPUtil.getData(mine, "TOKEN", ""));
        // The stored login bean carries the same pending count as toVerifyAdmin.
        assertEquals("1", JSON.parseObject((String) SPUtil.getData(mine, "loginBean", "")).getString("toVerifyAdmin"));
    }

    /** Storage mounted and the album/camera permissions held, as on a device that granted them. */
    private static File mountStorage() {
        // An external dir must exist and be mounted for getExternalStorageDirectory to give a
        // usable path; the camera test expects its shot there as fileImg.jpg.
        ShadowEnvironment.addExternalDir("emulated");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return Environment.getExternalStorageDirectory();
    }

    private static void jpeg(Bitmap bitmap, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a quality 90 JPEG; the exact bytes matter only where a test compares them
            // with an upload.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static Bitmap picture(int width, int height, int color) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        return picture;
    }

    private static void choose(Activity mine, String entry) throws Exception {
        mine.findViewById(R.id.civ_head_portrait).performClick();
        // Tapping the avatar opens a chooser dialog, and the entry is tapped by its text.
        Screens.click(Screens.dialog(entry), entry);
    }

    @Test
    public void avatarFromAlbumIsCroppedUploadedAndComesBackInAdminInfo() throws Exception {
        String token = manager("13800000001", "阳光小区");
        Activity mine = open(token);
        File photo = new File(mountStorage(), "photo.jpg");
        jpeg(picture(200, 120, Color.BLUE), photo);

        choose(mine, "从相册选择");
        Intent album = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The album answers with the file URI of the 200x120 photo.
        shadowOf(mine).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // the crop app's answer: a 78x78 JPEG at the asked output
        Intent crop = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(photo), crop.getData());
        // The crop output path comes from the EXTRA_OUTPUT the app put on the crop intent, so the
        // app reads the file it asked for.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        jpeg(Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(Files.readAllBytes(photo.toPath()), 0, (int) photo.length()), 78, 78, true), cropped);
        // The result carries no data, so the app must take the image from that output file.
        shadowOf(mine).receiveResult(crop, Activity.RESULT_OK, null);

        // A one-element array lets the lambda keep the URL it found.
        String[] headUrl = new String[1];
        // Waits for the stored login bean to carry a non-empty headUrl, which marks the upload and
        // profile update as done.
        Screens.waitFor(() -> !(headUrl[0] = JSON.parseObject((String) SPUtil.getData(mine, "loginBean", ""))
                .getJSONObject("admin").getString("headUrl")).isEmpty());
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(headUrl[0], call("GET", "getAdminInfo", token).getJSONObject("data").getJSONObject("admin").getString("headUrl"));
        // The stored avatar must be the cropped file unchanged.
        try (okhttp3.Response stored = new OkHttpClient().newCall(new Request.Builder().url(headUrl[0]).build()).execute()) {
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), stored.body().bytes());
        }
        ImageView avatar = mine.findViewById(R.id.civ_head_portrait);
        // The mask keeps the top four bits of each colour channel, which tolerates JPEG noise:
        // pure blue 0xFF0000FF masks to 0x0000F0, so the shown avatar must be blue.
        Screens.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && (((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(10, 10) & 0xf0f0f0) == 0xf0);
    }

    @Test
    public void avatarCameraIsRefusedWithoutPermissionCancelledOrCropped() throws Exception {
        Activity mine = open(manager("13800000001", "阳光小区"));
        choose(mine, "拍照");
        // Storage and camera permission aren't set up yet, so 拍照 ends in the denial toast.
        Screens.waitFor(() -> "因您拒绝此权限，无法进行拍照功能".equals(ShadowToast.getTextOfLatestToast()));

        // From here the permission is held, and the camera's photo is expected at fileImg.jpg in
        // external storage.
        File shot = new File(mountStorage(), "fileImg.jpg");
        choose(mine, "拍照");
        Intent camera = shadowOf(mine).getNextStartedActivityForResult().intent;
        shadowOf(mine).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertEquals("取消识别~", ShadowToast.getTextOfLatestToast());

        choose(mine, "拍照");
        camera = shadowOf(mine).getNextStartedActivityForResult().intent;
        Screens.leaveProcess(camera, mine);
        // the camera writes the photo through the URI it was given
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = mine.getContentResolver().openOutputStream(output)) {
            picture(160, 160, Color.RED).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Writing through the URI filled fileImg.jpg, so the URI points at that file.
        assertTrue(shot.length() > 0);
        shadowOf(mine).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(mine).getNextStartedActivityForResult().intent;
        // The crop is given the camera's output URI as its input.
        assertEquals(output, crop.getData());
        Screens.leaveProcess(crop, mine);
    }

    @Test
    public void checkUpdateSaysCurrentThenOffersNewerVersionAndOpensItsDownload() throws Exception {
        Activity mine = open(manager("13800000001", "阳光小区"));
        mine.findViewById(R.id.tv_set_update).performClick();
        // With no newer release registered, the check reports the app as current.
        Screens.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Registers a newer release on the server, so the next check offers it.
        server.setNewestVersion(2, "1.1", "修复已知问题", "https://dl.registry.example/registry-1.1.apk");
        mine.findViewById(R.id.tv_set_update).performClick();
        // The dialog shows the version name and notes on two lines; 立即更新 opens the download
        // address in a browser.
        Screens.click(Screens.dialog("最新版本：1.1\n修复已知问题"), "立即更新");
        Intent browser = shadowOf(mine).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://dl.registry.example/registry-1.1.apk"), browser.getData());
        // The update dialog is closed after the browser is started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutConfirmedClearsStoredLoginAndShowsPhoneLogin() throws Exception {
        Activity mine = open(manager("13800000001", "阳光小区"));
        mine.findViewById(R.id.iv_exit_register).performClick();
        Screens.click(Screens.dialog("确认退出当前账号"), "确定");
        // The default x makes an empty result prove the value was stored as empty rather than
        // missing.
        assertEquals("", SPUtil.getData(mine, "TOKEN", "x"));
        assertEquals("", SPUtil.getData(mine, "loginBean", "x"));
        // Logout finishes settings and starts phone login.
        assertTrue(mine.isFinishing());
        assertEquals(LoginPhoneActivity.class.getName(),
                shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serviceTermsOpenTheirPagesAndCancellationLogsOut() throws Exception {
        Activity mine = open(manager("13800000001", "阳光小区"));
        mine.findViewById(R.id.stv_terms_service).performClick();
        Activity terms = Screens.next(mine).get();
        // rows and pages line up by index: each row opens a page with that title and page name.
        int[] rows = {R.id.tv_user_agreement, R.id.tv_privacy_policy, R.id.tv_personal_information_list,
                R.id.tv_third_party_list};
        String[][] pages = {{"用户协议", "xmg_privacy"}, {"隐私政策", "xmg_policy"},
                {"个人信息收集清单", "xmg_grxxsjqd"}, {"第三方信息共享清单", "xmg_dsfxxgxqd"}};
        for (int i = 0; i < rows.length; i++) {
            terms.findViewById(rows[i]).performClick();
            Activity web = Screens.next(terms).get();
            assertTrue(web instanceof WebViewHtmlActivity);
            assertEquals(pages[i][0], ((TextView) web.findViewById(R.id.tv_app_bar_title)).getText().toString());
            // The address is a fixed prefix plus the page name plus .html.
            assertEquals("https://web.registrytool.example/djb/" + pages[i][1] + ".html",
                    shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
            web.findViewById(R.id.rl_app_bar_back).performClick();
            assertTrue(web.isFinishing());
        }

        terms.findViewById(R.id.tv_logout).performClick();
        // Cancellation clears the stored login as logout does, also stores logout as yes, and
        // finishes both terms and settings.
        Screens.click(Screens.dialog("注销后所有信息将被清空\n是否确认注销"), "是");
        assertEquals("", SPUtil.getData(terms, "TOKEN", "x"));
        assertEquals("", SPUtil.getData(terms, "loginBean", "x"));
        assertEquals("yes", SPUtil.getData(terms, "logout", ""));
        assertTrue(terms.isFinishing() && mine.isFinishing());
        assertEquals(LoginPhoneActivity.class.getName(),
                shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlineServiceStopsAtTheWeChatCheckWhenNoWeChatIsInstalled() throws Exception {
        Activity mine = open(manager("13800000001", "阳光小区"));
        mine.findViewById(R.id.iv_online_service).performClick();
        // The spy recorded only the support check, so the flow went no further.
        assertEquals(Arrays.asList("getWXAppSupportAPI"), HomeFragmentTest.SdkSpy.calls);
    }

    @Test
    public void managementRowsRefuseByRole() throws Exception {
        String manager = manager("13800000001", "阳光小区");
        // Indexed by type minus 1: type 3 is the district's manager, and the others are staff made
        // with that type.
        String[] tokens = {staff(manager, "13800000011", "门卫甲", 1), staff(manager, "13800000012", "管家乙", 2),
                manager, staff(manager, "13800000014", "主管丁", 4)};
        // A pending applicant gives every role except the guard a badge of 1 to check.
        call("PUT", "adminUserAddVerify", signIn("13800000015"), "name", "小张", "mobile", "13800000015",
                "districtId", server.districtId("阳光小区") + "", "type", "1");
        int[] rows = {R.id.tv_community_manage, R.id.tv_balcony_manage, R.id.tv_gate_manage,
                R.id.tv_register_manage, R.id.tv_employee_manage, R.id.tv_resident_manage};
        Class<?>[] screens = {CellManageActivity.class, CommunityManageActivity.class, GateManageActivity.class,
                RegisterManageActivity.class, EmployeeManageActivity.class, ResidentManageActivity.class};
        // One character per row, in rows order: 1 means the row opens its screen, 0 means the
        // refusal toast. For example, type 2's 000001 opens only the resident row, and type 3
        // opens all six.
        String[] allowed = {"000000", "000001", "111111", "000011"};
        for (int type = 1; type <= 4; type++) {
            Activity mine = open(tokens[type - 1]);
            for (int i = 0; i < rows.length; i++) {
                // Cleared so a toast from an earlier row can't stand in for this one.
                ShadowToast.reset();
                mine.findViewById(rows[i]).performClick();
                Intent next = shadowOf(mine).getNextStartedActivity();
                // Takes a started screen's class name or else the toast text, so either outcome is
                // checked by one comparison.
                String seen = next == null ? ShadowToast.getTextOfLatestToast() : next.getComponent().getClassName();
                assertEquals("type " + type + " row " + i, allowed[type - 1].charAt(i) == '1'
                        ? screens[i].getName() : "您无权访问", seen);
            }
            // A guard sees no audit counts even with an applicant waiting.
            assertEquals(type == 1 ? "" : "1", badge(mine, R.id.tv_employee_manage));
        }
    }
}
