/*
 * Covers the search screen opened from the search bars of the 登记 and 我的 tabs. A result opens the
 * undone details for an open registration and the completed details for a released one. Each
 * released visit found opens with its own tag and photos. A guard's search bars only hint until
 * the guard is on duty, and each bar's outcome is read as the started activity or, when none
 * starts, the latest toast.
 */
package com.example.registrytool.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.registrytool.R;
import com.example.registrytool.Screens;
import com.example.registrytool.ServerTest;
import com.example.registrytool.bean.Registry;
import com.example.registrytool.mine.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchRegisterActivityTest extends ServerTest {

    /** Types the keyword, taps the one result and returns the screen it opens. */
    private static Intent result(Activity search, String keyword, String shown) throws Exception {
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        // Typing updates the list asynchronously. The wait requires the shown text exactly once
        // and two texts in the whole list, so no rows left from an earlier search are tapped.
        View list = search.findViewById(R.id.rv_search);
        Screens.waitFor(() -> Screens.withText(list, shown).size() == 1 && Screens.texts(list).size() == 2);
        Screens.click(list, shown);
        // Returns the intent the tap started, not a running activity; reading it also takes it off
        // the shadow's queue.
        return shadowOf(search).getNextStartedActivity();
    }

    @Test
    public void searchByNameOrPhoneFromBothTabsOpensTheDetails() throws Exception {
        String token = manager("13800000001", "阳光小区");
        // An open visitor registration, which the search must route to the undone details screen.
        server.addRegistry(server.districtId("阳光小区"), 1, "访客", 2, "张三", "13700000001", "1幢", "其他", "本日单次");
        // A released registration, which the search must route to the completed details screen.
        released(token, "李四", "13700000002");
        storeLogin(token);
        Activity home = Screens.next();
        Screens.fragment(home, HomeFragment.class).findViewById(R.id.ll_search_view).performClick();
        Activity search = Screens.next(home).get();
        Intent undone = result(search, "张三", "张三    13700000001");
        assertEquals(RegistrationDetailsUndoneActivity.class.getName(), undone.getComponent().getClassName());
        // The details screen receives the whole Registry as a serializable extra named registry.
        assertEquals("13700000001", ((Registry) undone.getSerializableExtra("registry")).getMobile());

        home.findViewById(R.id.tv_tab_mine).performClick();
        Screens.fragment(home, MineFragment.class).findViewById(R.id.ll_search_view).performClick();
        // Searching by phone from the 我的 tab finds the released 李四.
        Intent completed = result(Screens.next(home).get(), "13700000002", "李四    13700000002");
        assertEquals(RegistrationDetailsCompletedActivity.class.getName(), completed.getComponent().getClassName());
        assertEquals("李四", ((Registry) completed.getSerializableExtra("registry")).getName());
    }

    @Test
    public void eachReleasedVisitFoundOpensWithItsOwnMarkAndPhotos() throws Exception {
        String token = manager("13800000001", "阳光小区");
        // its photo: the cover that manager() put in the object store
        call("PUT", "registryTag", token, "id", released(token, "张三", "13700000001"), "content", "乱贴广告",
                "images", "阳光小区".hashCode() + ".jpg,", "sendNotice", "0");
        // A second released visit for the same phone, left untagged, so the search shows two rows.
        released(token, "张三", "13700000001");
        storeLogin(token);
        Activity home = Screens.next();
        Screens.fragment(home, HomeFragment.class).findViewById(R.id.ll_search_view).performClick();
        Activity search = Screens.next(home).get();
        ((EditText) search.findViewById(R.id.et_search)).setText("13700000001");
        RecyclerView list = search.findViewById(R.id.rv_search);
        // Both rows must be laid out before the loop taps them by index.
        Screens.waitFor(() -> list.getChildCount() == 2);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            list.getChildAt(i).findViewById(R.id.ll_search_item).performClick();
            Activity details = Screens.next(search).get();
            // Lets the details screen finish loading its tag and image cells before they are read.
            shadowOf(Looper.getMainLooper()).idle();
            View screen = details.getWindow().getDecorView();
            // Records which of the three labels each details screen shows, followed by its photo
            // count, so both visits fold into one ordered list.
            for (String text : new String[]{"暂无标记", "乱贴广告", "标记图片"}) {
                if (!Screens.withText(screen, text).isEmpty()) {
                    shown.add(text);
                }
            }
            shown.add(((RecyclerView) details.findViewById(R.id.rv_images)).getChildCount() + " photos");
        }
        // newest first: the untagged visit, then the tagged one
        assertEquals("[暂无标记, 0 photos, 乱贴广告, 标记图片, 1 photos]", shown.toString());
    }

    /** Taps the search bar of the 登记 tab (or of 我的); returns the screen it opens, or else the toast. */
    private static String search(Activity home, boolean mine) {
        home.findViewById(mine ? R.id.tv_tab_mine : R.id.tv_tab_home).performClick();
        // Clearing toasts first means a tap that starts nothing reports only its own toast.
        ShadowToast.reset();
        Screens.fragment(home, mine ? MineFragment.class : HomeFragment.class).findViewById(R.id.ll_search_view).performClick();
        // Returns the started class name; when no activity starts, it returns the latest toast
        // text.
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? ShadowToast.getTextOfLatestToast() : next.getComponent().getClassName();
    }

    @Test
    public void guardSearchesOnlyOnDuty() throws Exception {
        String token = manager("13800000001", "阳光小区");
        call("PUT", "gateAdd", token, "name", "东门");
        String guard = staff(token, "13800000002", "李门卫", 1);
        storeLogin(guard);
        Activity home = Screens.next();
        for (boolean mine : new boolean[]{false, true}) {
            assertEquals("当前为离岗状态不可搜索信息，可点击右上角头像选择上岗", search(home, mine));
        }
        // Binds the guard to the first gate and puts it on duty through server calls.
        call("PUT", "adminChangeGate", guard, "id", call("GET", "adminBindgate", guard).getJSONObject("data")
                .getJSONArray("gateList").getJSONObject(0).getString("id"));
        call("PUT", "adminChangeStatus", guard, "isPost", "1");
        // Home is opened again after the second storeLogin so that the new screen reads the
        // on-duty state.
        storeLogin(guard);
        home = Screens.next();
        for (boolean mine : new boolean[]{false, true}) {
            assertEquals(SearchRegisterActivity.class.getName(), search(home, mine));
        }
    }
}
