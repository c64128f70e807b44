/*
 * Configures NumSelector for unit counts 1 to 20, shown as "1单元" to "20单元".
 */
package com.example.registrytool.custom.selector;

import android.content.Context;

/**
 * 选择单元数（1-20），发 AnyEventType("单元数", "1单元", "1")。
 */
public class UnitNumSelector extends NumSelector {

    public UnitNumSelector(Context context) {
        super(context, "单元数", 20, "%d单元");
    }
}
