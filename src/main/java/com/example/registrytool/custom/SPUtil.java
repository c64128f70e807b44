/*
 * Stores and reads string values in the private preferences file "registrytool"; saveData writes
 * asynchronously with apply.
 */
package com.example.registrytool.custom;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取（文本值）
 */
public class SPUtil {

    private static final String FILE_NAME = "registrytool";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(Context context, String key, Object value) {
        // value must be a String or null; any other type fails this cast with ClassCastException.
        sp(context).edit().putString(key, (String) value).apply();
    }

    public static Object getData(Context context, String key, Object defValue) {
        return sp(context).getString(key, (String) defValue);
    }
}
