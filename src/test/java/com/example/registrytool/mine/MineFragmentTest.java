/*
 * Tests the 我的 tab of the home screen: released visitors listed with their releaser, time and tag
 * state, the empty view, the off-duty guard prompt, and the tag dialog. The tag tests pick a
 * label, optionally add camera photos by answering the camera intent through its output URI, and
 * submit. The server's release list then shows the label, the image URLs (byte-compared with the
 * shots) and the notice flag. mineTab() sets the home field, which shoot() uses to catch intents,
 * so mineTab() must run first.
 */
package com.example.registrytool.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;
import com.example.registrytool.Screens;
import com.example.registrytool.ServerTest;
import com.example.registrytool.custom.FormatUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends ServerTest {

    /**
     * Set by each mineTab() call; shoot() reads started intents from it and sends results to it.
     */
    private Activity home;

    /** Starts the app logged in with the token, opens the 我的 tab and returns its view. */
    private View mineTab(String token) throws Exception {
        storeLogin(token);
        home = Screens.next();
        home.findViewById(R.id.tv_tab_mine).performClick();
        // Lets the tab switch finish before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return Screens.fragment(home, MineFragment.class);
    }

    @Test
    public void listsReleasedWithReleaserTimeAndTagState() throws Exception {
        String token = manager("13800000001", "阳光小区");
        released(token, "张三", "13700000001");
        String tagged = released(token, "李四", "13700000002");
        // The second release is tagged directly through the API, with no images and sendNotice 0.
        call("PUT", "registryTag", token, "id", tagged, "content", "乱扔垃圾", "images", "", "sendNotice", "0");
        // Only the first row's time is read; both rows are expected to show the same formatted
        // text.
        String time = call("GET", "releaseList", token).getJSONObject("data").getJSONArray("releaseList")
                .getJSONObject(0).getString("releaseTime");
        View mine = mineTab(token);
        Screens.waitFor(() -> !Screens.withText(mine, "张三").isEmpty());
        List<String> texts = Screens.texts(mine);
        String shown = "放行时间：" + FormatUtil.formatTime12(time);
        // Each row is checked as the seven texts that start at its name, so the rows' order on
        // screen doesn't matter.
        int li = texts.indexOf("李四"), zhang = texts.indexOf("张三");
        // A tagged row shows 已标记 where an untagged one shows the 标记 button.
        assertEquals(Arrays.asList("李四", "单次", "已标记", "13700000002", "1幢1单元101    走亲访友", "放行人：王经理", shown),
                texts.subList(li, li + 7));
        assertEquals(Arrays.asList("张三", "单次", "标记", "13700000001", "1幢1单元101    走亲访友", "放行人：王经理", shown),
                texts.subList(zhang, zhang + 7));
        assertEquals("已放行", ((TextView) mine.findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void emptyDistrictShowsEmptyViewAndOffDutyGuardGetsTheGoOnDutyPrompt() throws Exception {
        String token = manager("13800000001", "阳光小区");
        View mine = mineTab(token);
        Screens.waitFor(() -> mine.findViewById(R.id.ll_empty_data).getVisibility() == View.VISIBLE);
        assertEquals(1, Screens.withText(mine, "暂无内容，点击刷新").size());
        // mineTab() is called again with a type 1 staff token, which replaces home.
        View guard = mineTab(staff(token, "13800000002", "赵门卫", 1));
        assertEquals(View.VISIBLE, guard.findViewById(R.id.ll_go_on_duty_empty).getVisibility());
    }

    /**
     * Taps the grid's last cell (the 添加 placeholder) and answers the camera with a real JPEG;
     * returns once the next second has begun, as the app names each photo by its second.
     */
    private byte[] shoot(RecyclerView grid, int colour) throws Exception {
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        // The second is taken at the click; waiting past it at the end gives the next shot a
        // different name.
        long second = System.currentTimeMillis() / 1000;
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Screens.leaveProcess(camera, home);
        // A 32x24 image with one pixel in the given colour, so each shot's JPEG bytes differ and
        // an uploaded file can be matched to its shot.
        BufferedImage image = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 3, colour);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        // Written through the EXTRA_OUTPUT URI the app supplied, as a camera app would; the result
        // itself carries no data.
        try (OutputStream out = home.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(jpeg.toByteArray());
        }
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Screens.waitFor(() -> System.currentTimeMillis() / 1000 > second);
        return jpeg.toByteArray();
    }

    /** Taps 标记 on the row once the list shows it; returns the tag dialog. */
    private static Dialog tagDialog(View mine) throws Exception {
        Screens.click(mine, "标记");
        Screens.dialog("提交标记");
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void tagWithLabelNoticeAndThreeCameraPhotosIsUploaded() throws Exception {
        String token = manager("13800000001", "阳光小区");
        String id = released(token, "张三", "13700000001");
        // Permissions and mounted storage must be in place before the camera is used; the last
        // test has neither and gets the denial toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        View mine = mineTab(token);
        Dialog dialog = tagDialog(mine);
        View root = dialog.getWindow().getDecorView();

        Screens.click(root, "乱扔垃圾");
        // Tapping the consent row clears the checkbox, and the server later records sendNotice 0;
        // the last test leaves it alone and gets 1.
        root.findViewById(R.id.ll_throw_order_consent).performClick();
        assertFalse(((CheckBox) root.findViewById(R.id.hook_automatic_renew)).isChecked());
        RecyclerView grid = root.findViewById(R.id.rv_image);
        // a camera closed without a photo adds none
        grid.getChildAt(0).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getChildCount());
        List<byte[]> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Shifting by 0, 8 and 16 bits gives 0xFF0000, 0x00FF00 and 0x0000FF, one distinct
            // colour per shot.
            photos.add(shoot(grid, 0xFF0000 >> (8 * i)));
        }
        // Three photos and three cells: the add cell is no longer shown once three are held.
        assertEquals(3, grid.getChildCount());

        Screens.click(root, "提交标记");
        // The dialog closes at once; the list update is awaited next.
        assertFalse(dialog.isShowing());
        Screens.waitFor(() -> !Screens.withText(mine, "已标记").isEmpty());
        JSONObject row = call("GET", "releaseList", token).getJSONObject("data").getJSONArray("releaseList").getJSONObject(0);
        assertEquals("乱扔垃圾", row.getString("tag"));
        assertEquals("0", server.sendNotice(Integer.parseInt(id)));
        // Image URLs are comma-joined in shot order, so each is compared with the matching shot.
        String[] urls = row.getString("images").split(",");
        assertEquals(3, urls.length);
        for (int i = 0; i < 3; i++) {
            try (java.io.InputStream in = new URL(urls[i]).openStream()) {
                assertTrue(Arrays.equals(photos.get(i), in.readAllBytes()));
            }
        }
    }

    @Test
    public void tagWhosePhotoCannotBeUploadedIsNotSent() throws Exception {
        String token = manager("13800000001", "阳光小区");
        released(token, "张三", "13700000001");
        // Binding port 0 picks a free port; closing the socket leaves nothing listening there, so
        // uploads to that address fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("registry.oss", "http://127.0.0.1:" + closed.getLocalPort());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        View mine = mineTab(token);
        View root = tagDialog(mine).getWindow().getDecorView();
        Screens.click(root, "乱扔垃圾");
        shoot(root.findViewById(R.id.rv_image), 0xFF0000);
        Screens.click(root, "提交标记");
        Screens.waitFor(() -> "上传图片至阿里云失败".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject row = call("GET", "releaseList", token).getJSONObject("data").getJSONArray("releaseList").getJSONObject(0);
        // Both fields are empty, so neither the label nor any image reached the server.
        assertEquals("", row.getString("tag") + row.getString("images"));
    }

    @Test
    public void tagNeedsALabelDeniedCameraShowsToastAndTagWithoutPhotosSendsNotice() throws Exception {
        String token = manager("13800000001", "阳光小区");
        String id = released(token, "张三", "13700000001");
        View mine = mineTab(token);
        Dialog dialog = tagDialog(mine);
        View root = dialog.getWindow().getDecorView();

        Screens.click(root, "提交标记");
        // Without a label, submit only shows a toast and the dialog stays open.
        assertEquals("请先进行标记", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        RecyclerView grid = root.findViewById(R.id.rv_image);
        // No camera permission is granted in this test, so tapping the add cell ends in the denial
        // toast.
        grid.getChildAt(0).performClick();
        Screens.waitFor(() -> "因您拒绝此权限，无法进行此功能".equals(ShadowToast.getTextOfLatestToast()));

        Screens.click(root, "虚假登记");
        Screens.click(root, "提交标记");
        Screens.waitFor(() -> !Screens.withText(mine, "已标记").isEmpty());
        JSONObject row = call("GET", "releaseList", token).getJSONObject("data").getJSONArray("releaseList").getJSONObject(0);
        assertEquals("虚假登记", row.getString("tag"));
        assertEquals("", row.getString("images"));
        // The consent row was left alone here, so the notice flag is 1.
        assertEquals("1", server.sendNotice(Integer.parseInt(id)));
    }
}
