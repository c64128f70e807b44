/*
 * Configures NumSelector for floor counts 1 to 99, labelled "1层" through "99层".
 */
package com.example.registrytool.custom.selector;

import android.content.Context;

/**
 * 选择楼层数（1-99），发 AnyEventType("楼层数", "1层", "1")。
 */
public class CommunityNumSelector extends NumSelector {

    public CommunityNumSelector(Context context) {
        super(context, "楼层数", 99, "%d层");
    }
}
