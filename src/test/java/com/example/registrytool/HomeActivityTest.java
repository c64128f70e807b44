/*
 * Checks that the home screen, opened after a stored manager login, switches between its two
 * fragments when the tab-bar labels are clicked, and that ParamConstant.FragmentView follows the
 * visible tab. A fresh launch opens on 登记 again.
 */
package com.example.registrytool;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.home.HomeFragment;
import com.example.registrytool.mine.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends ServerTest {

    /** The tab now marked in ParamConstant.FragmentView, once only that tab's view shows. */
    private static String shown(Activity home) throws Exception {
        View registry = Screens.fragment(home, HomeFragment.class), mine = Screens.fragment(home, MineFragment.class);
        // Waits until exactly one of the two fragment views is visible, so the check never reads a
        // moment when both or neither show.
        Screens.waitFor(() -> (registry.getVisibility() == View.VISIBLE) != (mine.getVisibility() == View.VISIBLE));
        assertEquals(registry.getVisibility() == View.VISIBLE ? "登记" : "我的", ParamConstant.FragmentView);
        return ParamConstant.FragmentView;
    }

    @Test
    public void opensOnRegistrationTabAndTheTabBarSwitches() throws Exception {
        storeLogin(manager("13800000001", "阳光小区"));
        Activity home = Screens.next();
        home.findViewById(R.id.tv_tab_mine).performClick();
        assertEquals("我的", shown(home));
        home.findViewById(R.id.tv_tab_home).performClick();
        assertEquals("登记", shown(home));
        home.findViewById(R.id.tv_tab_mine).performClick();
        assertEquals("我的", shown(home));
        // A new launch goes back to 登记 even though the previous screen ended on 我的.
        assertEquals("登记", shown(Screens.next()));
    }
}
