/*
 * Exercises the district-creation form against the test server. form() logs in with a phone number
 * and taps 创建小区 on the screen that follows. fill() supplies every field except the cover, using
 * edit dialogs for some rows and inline text boxes for others. Each test then taps 立即创建. The full
 * path picks a cover image, lands on HomeActivity and checks the stored admin, district, cover
 * bytes and map distance through direct API calls; the other path checks which validation toast
 * each incomplete submit shows.
 */
package com.example.registrytool.login.apply;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.Screens;
import com.example.registrytool.ServerTest;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.view.CustomEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class CommunityRegisterActivityTest extends ServerTest {

    /** From phone login through identity registration to the create form. */
    private Activity form() throws Exception {
        Activity identity = logIn("13800000002");
        Screens.click(identity.getWindow().getDecorView(), "创建小区");
        Activity form = Screens.next(identity).get();
        // Runs work queued on the main thread while the form started, so its rows are ready before
        // a test touches them.
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    /** Taps the row and enters text in the dialog it opens. */
    private static void enter(Activity form, int row, String text) {
        form.findViewById(row).performClick();
        // Read straight after the click, the latest dialog is the one this row opened;
        // tv_modify_personage is its confirm button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_modify_nickname)).setText(text);
        dialog.findViewById(R.id.tv_modify_personage).performClick();
    }

    /**
     * Writes into the row's own text box; unlike enter(), no dialog is involved.
     */
    private static void type(Activity form, int row, String text) {
        ((CustomEditView) form.findViewById(row)).getHintRightEditText().setText(text);
    }

    /** Everything but the cover. */
    private static void fill(Activity form) {
        enter(form, R.id.stv_community_address, "二路2号");
        type(form, R.id.cet_community_mobile, "057188888888");
        type(form, R.id.cet_community_admin_name, "赵六");
        type(form, R.id.cet_community_admin_mobile, "13800000002");
        enter(form, R.id.cet_community_name, "明月小区");
        enter(form, R.id.cet_visitor_notice, "访客请出示证件");
        // Keepers go in as one comma-separated string, and the server is expected to store exactly
        // that string.
        enter(form, R.id.tv_community_keeper_add, "13900000001,13900000002");
    }

    @Test
    public void creatorOfADistrictWithCoverAndPositionManagesItAtHome() throws Exception {
        // The same coordinates are queried at the end, so the new district must come back at
        // distance 0.
        Screens.located(30.21, 120.1);
        Activity form = form();
        fill(form);
        form.findViewById(R.id.stv_community_cover).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File image = File.createTempFile("album", ".png");
        // A real PNG from the project resources gives known bytes to compare with the uploaded
        // cover; the path is relative, so the tests must run from the module directory.
        Files.copy(Paths.get("src/main/res/drawable/add_photo_default.png"), image.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        ImageView cover = form.findViewById(R.id.iv_cover_right);
        // The picked image is loaded after the result arrives, so the test waits until it is
        // displayed before submitting.
        Screens.waitFor(() -> cover.getDrawable() != null);
        Screens.click(form.getWindow().getDecorView(), "立即创建");
        assertEquals(HomeActivity.class, Screens.next(form).get().getClass());

        String token = (String) SPUtil.getData(form, "TOKEN", "");
        JSONObject data = call("GET", "getAdminInfo", token).getJSONObject("data");
        JSONObject admin = data.getJSONObject("admin");
        JSONObject district = data.getJSONObject("districtDetail");
        // Type 3 with status 1 is what the creator of a district is expected to hold.
        assertEquals("3 1 明月小区 赵六", admin.getString("type") + " " + admin.getString("status") + " "
                + admin.getString("districtName") + " " + admin.getString("name"));
        assertEquals("二路2号 访客请出示证件 13900000001,13900000002", district.getString("address") + " "
                + district.getString("notice") + " " + district.getString("keeperMobiles"));
        // The cover is fetched back from its URL and must match the picked file byte for byte.
        try (InputStream in = new URL(district.getString("coverUrl")).openStream()) {
            assertArrayEquals(Files.readAllBytes(image.toPath()), in.readAllBytes());
        }
        JSONObject near = call("GET", "districtList", token, "longitude", "120.1", "latitude", "30.21")
                .getJSONObject("data").getJSONArray("districtList").getJSONObject(0);
        assertEquals(0, near.getIntValue("distance"));
    }

    @Test
    public void emptyFieldsAndAMissingCoverAreRefused() throws Exception {
        Activity form = form();
        View root = form.getWindow().getDecorView();
        Screens.click(root, "立即创建");
        // With nothing entered, the address check is the first one hit.
        assertEquals("请输入小区地址", ShadowToast.getTextOfLatestToast());
        fill(form);
        Screens.click(root, "立即创建");
        // After fill() only the cover is missing, so that check is reached and the form stays
        // open.
        assertEquals("请上传小区封面", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
