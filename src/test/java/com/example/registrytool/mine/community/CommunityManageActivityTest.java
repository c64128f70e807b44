/*
 * Drives the building-management screens of one manager through add, edit, delete and validation,
 * and checks each result against the server's own building list. buildings() has to run first in
 * every test: it creates the manager and keepers, logs in and opens the list, and it sets the
 * token that building() later queries with. keepers() opens the keeper picker on any add or edit
 * form. building() turns the first stored building into one string, so a single assertEquals
 * covers name, chosen fields and bound keepers. The list reloads after pause().resume(), so each
 * later step waits for the new text.
 */
package com.example.registrytool.mine.community;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;
import com.example.registrytool.Screens;
import com.example.registrytool.ServerTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommunityManageActivityTest extends ServerTest {

    /**
     * Token of the manager made by buildings(); building() sends its request with it, so it is
     * only valid after buildings() has run.
     */
    private String boss;

    /** The 车场管理 screen of a manager whose district has these keepers. */
    private ActivityController<Activity> buildings(String... keepers) throws Exception {
        boss = manager("13800000001", "阳光小区");
        // Each keeper's mobile ends in its index, so they stay distinct; type 2 is the type the
        // employee list shows as 管家, the role the keeper picker offers.
        for (int i = 0; i < keepers.length; i++) staff(boss, "1380000001" + i, keepers[i], 2);
        // The login is stored before the install screen opens, so the screen and the server calls
        // behind it act as this manager.
        storeLogin(boss);
        Activity install = Screens.mineInstall().get();
        Screens.click(install.getWindow().getDecorView(), "车场管理");
        return Screens.next(install);
    }

    /** Opens the keeper dialog once the keepers have arrived. */
    private View keepers(Activity form) throws Exception {
        // The click sits inside the condition, so it is repeated on each check until the dialog
        // holds tv_binding_selected; a click made before the keepers have loaded would show no one
        // to pick.
        Screens.waitFor(() -> {
            form.findViewById(R.id.stv_binding_steward).performClick();
            return ShadowDialog.getLatestDialog().findViewById(R.id.tv_binding_selected) != null;
        });
        // The decor view is returned so Screens.click can find keepers and buttons by their text.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The first building's name, these fields and its keepers' names, as the server holds them. */
    private String building(String... fields) throws Exception {
        // Only the first building is read; each test keeps at most one building at a time.
        JSONObject b = call("GET", "buildingList", boss).getJSONObject("data").getJSONArray("buildingList").getJSONObject(0);
        StringBuilder s = new StringBuilder(b.getString("name"));
        // Fields are appended in the order given: with name 3号楼 and ("unit", "floor", "room") the
        // result starts "3号楼 2 6 4".
        for (String field : fields) s.append(" ").append(b.getString(field));
        List<String> names = new ArrayList<>();
        // The keeper names keep the server's order and are joined as a List's toString, for
        // example "[管家甲, 管家乙]".
        for (Object k : b.getJSONArray("keeper")) names.add(((JSONObject) k).getString("name"));
        return s.append(" ").append(names).toString();
    }

    @Test
    public void buildingsAreAddedEditedAndDeleted() throws Exception {
        ActivityController<Activity> manage = buildings("管家甲", "管家乙");
        View list = manage.get().findViewById(R.id.rv_manage);
        Screens.click(manage.get().getWindow().getDecorView(), "添加楼座");
        Activity add = Screens.next(manage.get()).get();
        ((EditText) add.findViewById(R.id.cev_community_name).findViewById(R.id.et_edit_right)).setText("3号楼");
        // Each picker stores a plain number: 6层 becomes floor 6, 2单元 unit 2 and 04户 room 4, as the
        // assertion below shows.
        add.findViewById(R.id.stv_community_num).performClick();
        Screens.pick("6层");
        add.findViewById(R.id.stv_unit_num).performClick();
        Screens.pick("2单元");
        add.findViewById(R.id.stv_house_num).performClick();
        Screens.pick("04户");
        View dialog = keepers(add);
        Screens.click(dialog, "管家甲");
        Screens.click(dialog, "管家乙");
        Screens.click(dialog, "确定");
        Screens.click(add.getWindow().getDecorView(), "立即添加");
        Screens.waitFor(add::isFinishing);
        // Built by building(): the name, then unit, floor and room, then the two bound keepers.
        assertEquals("3号楼 2 6 4 [管家甲, 管家乙]", building("unit", "floor", "room"));

        // Pausing and resuming makes the list reload, so it picks up the building the add form
        // just saved.
        manage.pause().resume();
        Screens.waitFor(() -> Screens.texts(list).contains("3号楼"));
        // A row shows the name, floors and units in one text view, then its edit and delete
        // buttons.
        assertEquals("[3号楼, 共6层    2个单元, 编辑, 删除]", Screens.texts(list).toString());
        Screens.click(list, "编辑");
        Activity edit = Screens.next(manage.get()).get();
        // The edit form shows the bound keepers joined by 、 in a single view, so exactly one view
        // matches.
        assertEquals(1, Screens.withText(edit.getWindow().getDecorView(), "管家甲、管家乙").size());
        ((EditText) edit.findViewById(R.id.cev_community_name).findViewById(R.id.et_edit_right)).setText("3号楼东");
        edit.findViewById(R.id.stv_community_num).performClick();
        Screens.pick("8层");
        dialog = keepers(edit);
        // 管家甲 is already bound, so clicking it again unbinds it and only 管家乙 remains.
        Screens.click(dialog, "管家甲");
        Screens.click(dialog, "确定");
        Screens.click(edit.getWindow().getDecorView(), "确定");
        Screens.waitFor(edit::isFinishing);
        assertEquals("3号楼东 8 [管家乙]", building("floor"));

        manage.pause().resume();
        Screens.waitFor(() -> Screens.texts(list).contains("共8层    2个单元"));
        Screens.click(list, "删除");
        // Deleting asks first; nothing is removed until the dialog's 确定 is clicked.
        Screens.click(Screens.dialog("确定"), "确定");
        // With the last building gone the list view is hidden rather than left empty.
        Screens.waitFor(() -> list.getVisibility() == View.GONE);
        assertEquals(0, call("GET", "buildingList", boss).getJSONObject("data").getJSONArray("buildingList").size());
    }

    @Test
    public void buildingWithoutKeepersOpensForEditing() throws Exception {
        ActivityController<Activity> manage = buildings();
        // A building made through the API has no keepers, so the edit form must open with an empty
        // keeper list.
        call("PUT", "buildingAdd", boss, "name", "1号楼", "unit", "2", "floor", "6", "room", "2");
        manage.pause().resume();
        View list = manage.get().findViewById(R.id.rv_manage);
        Screens.waitFor(() -> Screens.texts(list).contains("1号楼"));
        Screens.click(list, "编辑");
        Activity edit = Screens.next(manage.get()).get();
        // Checks that the edit form still filled in the name, which shows it opened fully despite
        // the missing keepers.
        assertEquals("1号楼", ((EditText) edit.findViewById(R.id.cev_community_name).findViewById(R.id.et_edit_right)).getText().toString());
    }

    @Test
    public void eachEmptyFieldIsRefusedAndAtMostThreeKeepersBind() throws Exception {
        // Four keepers exist, one more than the limit of three that this test checks.
        ActivityController<Activity> manage = buildings("管家甲", "管家乙", "管家丙", "管家丁");
        Screens.click(manage.get().getWindow().getDecorView(), "添加楼座");
        Activity add = Screens.next(manage.get()).get();
        View form = add.getWindow().getDecorView();
        // Fields are refused one at a time in a fixed order: name, floors, units, house number,
        // then keepers; each step fills only the field the previous toast asked for.
        Screens.click(form, "立即添加");
        assertEquals("请输入楼座名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.cev_community_name).findViewById(R.id.et_edit_right)).setText("5号楼");
        Screens.click(form, "立即添加");
        assertEquals("请选择楼层数", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.stv_community_num).performClick();
        Screens.pick("1层");
        Screens.click(form, "立即添加");
        assertEquals("请选择单元数", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.stv_unit_num).performClick();
        Screens.pick("1单元");
        Screens.click(form, "立即添加");
        assertEquals("请选择门牌号", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.stv_house_num).performClick();
        Screens.pick("01户");
        Screens.click(form, "立即添加");
        assertEquals("请绑定管家", ShadowToast.getTextOfLatestToast());

        View dialog = keepers(add);
        // Confirming the picker with nothing selected is refused with its own toast and leaves the
        // dialog open for the picks below.
        Screens.click(dialog, "确定");
        assertEquals("请选择管家", ShadowToast.getTextOfLatestToast());
        // Each name is clicked in turn; the fourth is refused with a toast and stays unselected.
        for (String name : new String[]{"管家甲", "管家乙", "管家丙", "管家丁"}) Screens.click(dialog, name);
        assertEquals("最多选择三个管家", ShadowToast.getTextOfLatestToast());
        Screens.click(dialog, "确定");
        Screens.click(form, "立即添加");
        Screens.waitFor(add::isFinishing);
        // No fields are passed, so only the name and the three keepers that were accepted appear.
        assertEquals("5号楼 [管家甲, 管家乙, 管家丙]", building());
    }
}
