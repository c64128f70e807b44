/*
 * Adds two gates through the name dialog, deletes one after confirming, and checks the list keeps
 * only the other. Then a guard of the same district logs in, and the on-duty dialog must offer
 * only the remaining gate, linking what the manager saved to what guards see.
 */
package com.example.registrytool.mine.gate;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.example.registrytool.R;
import com.example.registrytool.Screens;
import com.example.registrytool.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GateManageActivityTest extends ServerTest {

    @Test
    public void gatesAreAddedAndDeletedAndOfferedToGuards() throws Exception {
        String boss = manager("13800000001", "阳光小区");
        // Type 1 makes this user a guard, who can go on duty.
        String guard = staff(boss, "13800000002", "门卫甲", 1);
        storeLogin(boss);
        Activity install = Screens.mineInstall().get();
        Screens.click(install.getWindow().getDecorView(), "门禁管理");
        Activity gates = Screens.next(install).get();
        View list = gates.findViewById(R.id.rv_gate);
        for (String name : new String[]{"东门", "西门"}) {
            Screens.click(gates.getWindow().getDecorView(), "添加门禁");
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_modify_nickname)).setText(name);
            Screens.click(dialog.getWindow().getDecorView(), "确定");
            // Each add waits for its row, so the second dialog opens only after the first gate is
            // saved.
            Screens.waitFor(() -> Screens.texts(list).contains(name));
        }
        Screens.row(list, "西门").findViewById(R.id.tv_gate_delete).performClick();
        Screens.click(Screens.dialog("确定"), "确定");
        Screens.waitFor(() -> !Screens.texts(list).contains("西门"));
        // The list holds just the remaining gate's name and its delete button.
        assertEquals("[东门, 删除]", Screens.texts(list).toString());

        // a guard going on duty picks from them (what follows the pick: HomeFragmentTest)
        storeLogin(guard);
        // Logging in as the guard opens his home screen, where going on duty offers gates.
        Screens.next().findViewById(R.id.ll_go_on_duty).performClick();
        // Only the gate list inside the dialog is read, so the dialog's title and buttons do not
        // count.
        assertEquals("[东门]", Screens.texts(Screens.dialog("东门").findViewById(R.id.rv_general)).toString());
    }
}
