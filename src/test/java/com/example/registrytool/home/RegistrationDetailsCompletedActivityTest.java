/*
 * Follows a released registration from the 我的 tab into its completed details screen and on to the
 * photo viewer. First it uploads a small JPEG to the test object store and tags the released visit
 * with that file, so the details show one marker image that can be loaded and tapped.
 */
package com.example.registrytool.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.registrytool.R;
import com.example.registrytool.Screens;
import com.example.registrytool.ServerTest;
import com.example.registrytool.mine.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class RegistrationDetailsCompletedActivityTest extends ServerTest {

    @Test
    public void releasedRowOpensDetailsWithTagAndImageThenThePhotoViewer() throws Exception {
        String token = manager("13800000001", "阳光小区");
        String id = released(token, "张三", "13700000001");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 40×30 blank RGB image encoded as JPEG; only its presence is checked later, not its
        // content.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // The upload goes under districtCover/p1.jpg so that the tag's image name p1.jpg resolves
        // to a stored file.
        new OkHttpClient().newCall(new Request.Builder().url(server.oss() + "/your-bucket-name/districtCover/p1.jpg")
                .put(RequestBody.create(MediaType.get("image/jpeg"), jpeg.toByteArray())).build()).execute().close();
        // The image list ends with a comma; the details screen must still show exactly one image
        // for it.
        call("PUT", "registryTag", token, "id", id, "content", "虚假登记", "images", "p1.jpg,", "sendNotice", "1");
        storeLogin(token);
        Activity home = Screens.next();
        home.findViewById(R.id.tv_tab_mine).performClick();
        View mine = Screens.fragment(home, MineFragment.class);
        Screens.waitFor(() -> !Screens.withText(mine, "张三").isEmpty());

        mine.findViewById(R.id.ll_release_item).performClick();
        Activity details = Screens.next(home).get();
        assertEquals(RegistrationDetailsCompletedActivity.class, details.getClass());
        assertEquals(1, Screens.withText(details.getWindow().getDecorView(), "虚假登记").size());
        RecyclerView images = details.findViewById(R.id.rv_images);
        // Idling the main looper lets the RecyclerView lay out its cells before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, images.getChildCount());
        ImageView cell = images.getChildAt(0).findViewById(R.id.imageItem);
        Screens.waitFor(() -> cell.getDrawable() != null);

        images.getChildAt(0).performClick();
        Activity photos = Screens.next(details).get();
        // The viewer shows its position as 1/1 for the single image.
        assertEquals(1, Screens.withText(photos.getWindow().getDecorView(), "1/1").size());
        ImageView photo = photos.findViewById(R.id.iv_photo_show);
        Screens.waitFor(() -> photo.getDrawable() != null);
        photo.performClick();
        // Tapping the photo closes the viewer.
        assertTrue(photos.isFinishing());
    }
}
