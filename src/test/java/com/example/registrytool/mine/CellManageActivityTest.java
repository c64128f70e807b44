/*
 * Opens 小区管理 from the settings screen, edits three text fields through the edit dialog and
 * replaces the cover through the picker. It checks the server's copy of all of it, then goes back,
 * resumes settings and reopens the screen to see the saved values loaded again.
 */
package com.example.registrytool.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;
import com.example.registrytool.Screens;
import com.example.registrytool.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CellManageActivityTest extends ServerTest {

    @Test
    public void districtDetailsAreSavedAndShownOnReturn() throws Exception {
        String boss = manager("13800000001", "阳光小区");
        storeLogin(boss);
        ActivityController<Activity> install = Screens.mineInstall();
        Screens.click(install.get().getWindow().getDecorView(), "小区管理");
        Activity cell = Screens.next(install.get()).get();
        View screen = cell.getWindow().getDecorView();
        // The details arrive asynchronously, so the edits wait until the current name is shown.
        Screens.waitFor(() -> Screens.texts(screen).contains("阳光小区"));
        // Each pair is the value currently shown, used to find the row to tap, and its
        // replacement. The keeper list is typed with a full-width comma but expected back with an
        // ASCII comma.
        String[][] edits = {{"阳光小区", "阳光花园"}, {"访客请登记", "请出示证件"}, {"13900000001", "13900000001，13900000002"}};
        for (String[] edit : edits) {
            Screens.click(screen, edit[0]);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_modify_nickname)).setText(edit[1]);
            Screens.click(dialog.getWindow().getDecorView(), "确定");
            // Waits for the replacement with full-width commas turned into ASCII ones, which only
            // changes the keeper entry.
            Screens.waitFor(() -> !Screens.withText(screen, edit[1].replace("，", ",")).isEmpty());
        }

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        // These exact bytes must come back from the stored cover URL, showing the file is uploaded
        // unchanged.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4};
        Files.write(picture.toPath(), bytes);
        // Earlier text edits can leave a 修改成功 toast behind; clearing it keeps the wait below tied
        // to the cover upload.
        ShadowToast.reset();
        cell.findViewById(R.id.stv_cell_cover).performClick();
        Intent pick = shadowOf(cell).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(cell).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Screens.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject detail = call("GET", "getAdminInfo", boss).getJSONObject("data").getJSONObject("districtDetail");
        assertEquals("阳光花园 请出示证件 13900000001,13900000002", detail.getString("name") + " "
                + detail.getString("notice") + " " + detail.getString("keeperMobiles"));
        try (InputStream in = new URL(detail.getString("coverUrl")).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }

        cell.finish();
        // Pausing and resuming settings makes it refresh, so the new district name shows there
        // before the screen is reopened.
        install.pause().resume();
        Screens.waitFor(() -> Screens.texts(install.get().getWindow().getDecorView()).contains("阳光花园"));
        Screens.click(install.get().getWindow().getDecorView(), "小区管理");
        View again = Screens.next(install.get()).get().getWindow().getDecorView();
        Screens.waitFor(() -> Screens.texts(again).containsAll(Arrays.asList("阳光花园", "请出示证件", "13900000001,13900000002")));
    }
}
