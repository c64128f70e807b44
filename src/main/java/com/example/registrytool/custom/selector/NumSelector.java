/*
 * Shows a list dialog of numbered options and posts the choice on EventBus. The option list is
 * filled on the main thread when mHandler handles MSG_LOAD_DATA, so that message must be sent and
 * handled before showPickerView, or the dialog shows no items.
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
 * 数字选择器：MSG_LOAD_DATA 生成 1..max 的选项，选中后发 AnyEventType(标签, 显示文字, 数字)。
 */
class NumSelector {
    private static final int MSG_LOAD_DATA = 0x0001;
    private final Context mContext;
    private final String label;
    private final int max;
    private final String format;
    /**
     * Filled only by mHandler; the click handler indexes into it.
     */
    private final List<String> items = new ArrayList<>();

    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOAD_DATA) {
                // For max 3 and format "%d层" this adds "1层", "2层", "3层".
                for (int i = 1; i <= max; i++) items.add(String.format(format, i));
            }
        }
    };

    NumSelector(Context context, String label, int max, String format) {
        this.mContext = context;
        this.label = label;
        this.max = max;
        this.format = format;
    }

    public void showPickerView() {
        new AlertDialog.Builder(mContext)
                .setTitle(label)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Row position which maps back to its number as which + 1, e.g. the third
                        // row posts "3".
                        EventBus.getDefault().post(new AnyEventType(label, items.get(which), (which + 1) + ""));
                    }
                })
                .show();
    }
}
