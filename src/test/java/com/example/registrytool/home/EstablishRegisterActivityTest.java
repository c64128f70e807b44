/*
 * Drives the visitor registration screen opened from the home tab bar, with the manager's district
 * given one building and three visit reasons, one of them switched off. One test fills every
 * field, taking the phone from a contacts provider registered in the test, and checks both the
 * server's new entry and home's list row. The other test presses confirm with each field still
 * missing and checks the toast for each one, in the order the screen validates them, leaving the
 * server's list empty.
 */
package com.example.registrytool.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;
import com.example.registrytool.Screens;
import com.example.registrytool.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EstablishRegisterActivityTest extends ServerTest {

    /** The contacts app's data: one phone number, row 7. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, so any requested column can be filled; a
            // uri whose last segment is not 7 gives an empty cursor, which the second test uses
            // with row 8 to make the number lookup fail.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getLastPathSegment().equals("7")) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    // Every column but NUMBER gets the name, and the number keeps its spaces,
                    // which the screen strips: the form later shows 13700000009.
                    row[i] = projection[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? "137 0000 0009" : "赵六";
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private ActivityController<Activity> home;
    private String token;

    /** Launches the app as the manager of a district with one building and opens 创建访客登记. */
    private Activity open() throws Exception {
        token = manager("13800000001", "阳光小区");
        // One building 1幢 with 2 units, 3 floors and 2 rooms, from which location() picks 2单元 and
        // 302.
        call("PUT", "buildingAdd", token, "name", "1幢", "unit", "2", "floor", "3", "room", "2", "keeper", "");
        call("PUT", "districtReasonsUpdate", token, "id", server.districtId("阳光小区") + "",
                "reasons", "{\"走亲访友\":1,\"快递外卖\":0,\"装修维修\":1}");
        storeLogin(token);
        home = Screens.next(Screens.launch().get());
        home.get().findViewById(R.id.tv_tab_establish).performClick();
        Screens.click(Screens.dialog("创建访客登记"), "创建访客登记");
        // home is paused by hand before the new screen starts, as the system does with a screen
        // that goes behind; the first test resumes it before reading its list.
        home.pause();
        return Screens.next(home.get()).get();
    }

    /** Chooses 1幢 2单元 302, tapping again until the buildings have come. */
    private static void location(Activity reg) throws Exception {
        // The first taps can come before the buildings have arrived, so the tap is repeated inside
        // waitFor until an AlertDialog exists.
        Screens.waitFor(() -> {
            reg.findViewById(R.id.stv_register_visitor_location).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        Screens.pick("1幢");
        Screens.pick("2单元");
        Screens.pick("302");
    }

    /** Opens the row's choice sheet and taps text in it; returns the sheet's texts. */
    private static String choose(Activity reg, int row, String text) throws Exception {
        reg.findViewById(row).performClick();
        View sheet = Screens.dialog(text);
        String texts = Screens.texts(sheet).toString();
        Screens.click(sheet, text);
        return texts;
    }

    private static void type(Activity reg, int row, String text) {
        ((EditText) reg.findViewById(row).findViewById(R.id.et_edit_right)).setText(text);
    }

    private static String toastAfterConfirm(Activity reg) {
        reg.findViewById(R.id.stv_register_visitor_confirm).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void visitorRegisteredWithPickedPhoneAppearsInTheList() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Activity reg = open();
        // Tapping the plate row's icon takes the plate off the form, as the texts checked below
        // show no plate row, and makes the name a field that is checked.
        reg.findViewById(R.id.cet_register_plate_number).findViewById(R.id.iv_edit_right).performClick();
        type(reg, R.id.cet_register_name, "赵六");
        reg.findViewById(R.id.cet_register_phone).findViewById(R.id.iv_edit_right).performClick();
        // The phone icon starts a pick for a phone-type contact; the result is fed back as row 7
        // of the Data table, which the Contacts provider above answers.
        Intent pick = shadowOf(reg).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE, pick.getType());
        shadowOf(reg).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "7")));
        location(reg);
        assertEquals("[走亲访友, 装修维修, 取消]", choose(reg, R.id.stv_register_visitor_reasons, "装修维修"));
        choose(reg, R.id.stv_register_visitor_type, "明日全天");
        // The number shows with its spaces removed, and each chooser row ends with its arrow
        // glyph.
        assertEquals("[访客登记, 姓名, 赵六, 电话, 13700000009, 来访地点, 1幢2单元302, ›, 来访事由, 装修维修, ›, 来访类型, 明日全天, ›, 确定]",
                Screens.texts(reg.getWindow().getDecorView()).toString());
        reg.findViewById(R.id.stv_register_visitor_confirm).performClick();
        Screens.waitFor(reg::isFinishing);
        assertEquals("登记成功", ShadowToast.getTextOfLatestToast());
        JSONObject added = call("GET", "registryList", token).getJSONObject("data").getJSONArray("registryList").getJSONObject(0);
        assertEquals("赵六 13700000009 2 明日全天", added.getString("name") + " " + added.getString("mobile") + " "
                + added.getString("userType") + " " + added.getString("type"));
        // Resumes home, paused in open(), and waits until its list shows the new visitor.
        home.resume();
        View list = home.get().findViewById(R.id.rv_home_list);
        Screens.waitFor(() -> !Screens.withText(list, "赵六").isEmpty());
        assertEquals("1幢2单元302    装修维修", ((TextView) Screens.row(list, "赵六")
                .findViewById(R.id.tv_registry_address_reason)).getText().toString());
    }

    @Test
    public void eachEmptyFieldIsRefusedWithItsToast() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Activity reg = open();
        assertEquals("请输入车牌", toastAfterConfirm(reg));
        type(reg, R.id.cet_register_plate_number, "浙A12345");
        assertEquals("请输入电话", toastAfterConfirm(reg));
        reg.findViewById(R.id.cet_register_phone).findViewById(R.id.iv_edit_right).performClick();
        shadowOf(reg).receiveResult(shadowOf(reg).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "8")));
        // Row 8 gets an empty cursor from the provider, so the lookup fails with this toast and
        // the number must be typed instead.
        assertEquals("获取电话号码失败，请重试或手动输入电话号码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.cet_register_phone, "13700000009");
        assertEquals("请选择来访地点", toastAfterConfirm(reg));
        location(reg);
        assertEquals("请选择来访事由", toastAfterConfirm(reg));
        choose(reg, R.id.stv_register_visitor_reasons, "走亲访友");
        assertEquals("请选择来访类型", toastAfterConfirm(reg));
        // Once the plate is switched off, the name becomes the field reported missing next,
        // although the type is still unchosen.
        reg.findViewById(R.id.cet_register_plate_number).findViewById(R.id.iv_edit_right).performClick();
        assertEquals("请输入姓名", toastAfterConfirm(reg));
        // No attempt reached the server: its list is still empty.
        assertEquals(0, call("GET", "registryList", token).getJSONObject("data").getJSONArray("registryList").size());
    }
}
