package com.example.registrytool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.view.View;

import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends ServerTest {

    @Test
    public void opensOnRegistrationTabSwitchesTabsAndCentreOpensMenu() throws Exception {
        storeLogin(manager("13800000001", "阳光小区"));
        Activity home = Screens.next(Screens.launch().get()).get();
        View registry = null, mine = null;
        for (Fragment f : home.getFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) registry = f.getView();
            else mine = f.getView();
        }
        View[] tabs = {registry, mine};
        assertEquals("登记", ParamConstant.FragmentView);
        assertEquals(View.VISIBLE, registry.getVisibility());
        assertEquals(View.GONE, mine.getVisibility());

        home.findViewById(R.id.tv_tab_mine).performClick();
        Screens.waitFor(() -> tabs[0].getVisibility() == View.GONE && tabs[1].getVisibility() == View.VISIBLE);
        assertEquals("我的", ParamConstant.FragmentView);
        assertTrue(Screens.texts(mine).contains("已放行"));

        home.findViewById(R.id.tv_tab_home).performClick();
        Screens.waitFor(() -> tabs[0].getVisibility() == View.VISIBLE && tabs[1].getVisibility() == View.GONE);
        assertEquals("登记", ParamConstant.FragmentView);

        home.findViewById(R.id.tv_tab_mine).performClick();
        Screens.waitFor(() -> tabs[1].getVisibility() == View.VISIBLE);
        Activity again = Screens.next(Screens.launch().get()).get();
        assertEquals("登记", ParamConstant.FragmentView);
        for (Fragment f : again.getFragmentManager().getFragments()) {
            assertEquals(f instanceof HomeFragment ? View.VISIBLE : View.GONE, f.getView().getVisibility());
        }

        home.findViewById(R.id.tv_tab_establish).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        View sheet = menu.getWindow().getDecorView();
        Screens.waitFor(() -> !Screens.withText(sheet, "邀请住户登记").isEmpty());
        assertEquals(1, Screens.withText(sheet, "创建访客登记").size());
    }
}
