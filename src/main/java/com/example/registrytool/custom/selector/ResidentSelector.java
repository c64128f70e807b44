/*
 * Walks the user through three chained list dialogs, building then unit then room, each built from
 * the chosen level of the JsonBean tree, and posts the final pick on EventBus. Only the building
 * titles are prepared in advance, by mHandler on MSG_LOAD_DATA; that message must be handled
 * before showPickerView or the first dialog is empty. Unit and room titles are built fresh when
 * each dialog opens.
 */
package com.example.registrytool.custom.selector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.registrytool.custom.AnyEventType;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 住户住址选择：楼座、单元、房间依次在列表对话框中选。选完发 AnyEventType("住户住址", list)，
 * list 为 楼座名、单元名、房间名、楼座 id、单元、楼层、房号。
 */
public class ResidentSelector {
    private static final int MSG_LOAD_DATA = 0x0001;
    private final Context mContext;
    private final List<JsonBean> options1Items;
    /**
     * Kept in the same order as options1Items so a row position indexes both.
     */
    private final List<String> buildingTitles = new ArrayList<>();

    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOAD_DATA) {
                for (JsonBean bean : options1Items) buildingTitles.add(bean.getTitle());
            }
        }
    };

    public ResidentSelector(Context context, List<JsonBean> options1Items) {
        this.mContext = context;
        this.options1Items = options1Items;
    }

    public void showPickerView() {
        showList("选择楼座", buildingTitles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onBuilding(options1Items.get(which));
            }
        });
    }

    private void onBuilding(final JsonBean building) {
        List<String> titles = new ArrayList<>();
        // Each dialog reads its titles and its click target from the same list, so row positions
        // line up.
        for (JsonBean.CityBean city : building.getCity()) titles.add(city.getTitle());
        showList(building.getTitle(), titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onUnit(building, building.getCity().get(which));
            }
        });
    }

    private void onUnit(final JsonBean building, final JsonBean.CityBean city) {
        List<String> titles = new ArrayList<>();
        for (JsonBean.CityBean.AreaBean area : city.getArea()) titles.add(area.getTitle());
        showList(building.getTitle() + city.getTitle(), titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JsonBean.CityBean.AreaBean area = city.getArea().get(which);
                // Seven entries in fixed order; receivers read them by position, so adding or
                // moving one shifts every later index.
                ArrayList<String> list = new ArrayList<>();
                list.add(building.getTitle());
                list.add(city.getTitle());
                list.add(area.getTitle());
                list.add(building.getBuilding());
                list.add(city.getUnit());
                list.add(area.getFloor());
                list.add(area.getRoom());
                EventBus.getDefault().post(new AnyEventType("住户住址", list));
            }
        });
    }

    private void showList(String title, List<String> items, DialogInterface.OnClickListener listener) {
        // Tapping a row closes an AlertDialog items list, so each step replaces the previous
        // dialog rather than stacking on it.
        new AlertDialog.Builder(mContext).setTitle(title).setItems(items.toArray(new String[0]), listener).show();
    }
}
