package com.example.registrytool.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.registrytool.R;
import com.example.registrytool.Screens;
import com.example.registrytool.ServerTest;
import com.example.registrytool.bean.Registry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchRegisterActivityTest extends ServerTest {

    /** Types the keyword, taps the one result and returns the screen it opens. */
    private static Intent result(Activity search, String keyword, String shown) throws Exception {
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        View list = search.findViewById(R.id.rv_search);
        Screens.waitFor(() -> Screens.withText(list, shown).size() == 1 && Screens.texts(list).size() == 2);
        Screens.click(list, shown);
        return shadowOf(search).getNextStartedActivity();
    }

    @Test
    public void searchByNameOrPhoneFromBothTabsOpensTheDetails() throws Exception {
        String token = manager("13800000001", "阳光小区");
        server.addRegistry(server.districtId("阳光小区"), 1, "访客", 2, "张三", "13700000001", "1幢", "其他", "本日单次");
        released(token, "李四", "13700000002");
        storeLogin(token);
        Activity home = HomeFragmentTest.home();
        HomeFragmentTest.tab(home, false).findViewById(R.id.ll_search_view).performClick();
        Activity search = Screens.next(home).get();
        Intent undone = result(search, "张三", "张三    13700000001");
        assertEquals(RegistrationDetailsUndoneActivity.class.getName(), undone.getComponent().getClassName());
        assertEquals("13700000001", ((Registry) undone.getSerializableExtra("registry")).getMobile());

        home.findViewById(R.id.tv_tab_mine).performClick();
        HomeFragmentTest.tab(home, true).findViewById(R.id.ll_search_view).performClick();
        Intent completed = result(Screens.next(home).get(), "13700000002", "李四    13700000002");
        assertEquals(RegistrationDetailsCompletedActivity.class.getName(), completed.getComponent().getClassName());
        assertEquals("李四", ((Registry) completed.getSerializableExtra("registry")).getName());
    }

    @Test
    public void guardSearchesOnlyOnDuty() throws Exception {
        String token = manager("13800000001", "阳光小区");
        call("PUT", "gateAdd", token, "name", "东门");
        String guard = staff(token, "13800000002", "李门卫", 1);
        storeLogin(guard);
        Activity home = HomeFragmentTest.home();
        for (boolean mine : new boolean[]{false, true}) {
            home.findViewById(mine ? R.id.tv_tab_mine : R.id.tv_tab_home).performClick();
            HomeFragmentTest.tab(home, mine).findViewById(R.id.ll_search_view).performClick();
            assertEquals("当前为离岗状态不可搜索信息，可点击右上角头像选择上岗", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(home).getNextStartedActivity());
        }
        call("PUT", "adminChangeGate", guard, "id", call("GET", "adminBindgate", guard).getJSONObject("data")
                .getJSONArray("gateList").getJSONObject(0).getString("id"));
        call("PUT", "adminChangeStatus", guard, "isPost", "1");
        storeLogin(guard);
        home = HomeFragmentTest.home();
        for (boolean mine : new boolean[]{false, true}) {
            home.findViewById(mine ? R.id.tv_tab_mine : R.id.tv_tab_home).performClick();
            HomeFragmentTest.tab(home, mine).findViewById(R.id.ll_search_view).performClick();
            assertEquals(SearchRegisterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
