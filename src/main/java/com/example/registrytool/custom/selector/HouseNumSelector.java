/*
 * Configures NumSelector for house numbers 1 to 20, zero-padded, e.g. 7 shows "07户".
 */
package com.example.registrytool.custom.selector;

import android.content.Context;

/**
 * 选择门牌号数（1-20），发 AnyEventType("门牌号数", "01户", "1")。
 */
public class HouseNumSelector extends NumSelector {

    public HouseNumSelector(Context context) {
        super(context, "门牌号数", 20, "%02d户");
    }
}
