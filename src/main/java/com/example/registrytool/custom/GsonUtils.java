/*
 * Wraps one shared Gson instance, which is thread-safe, for turning objects into JSON and JSON
 * text back into a given class.
 */
package com.example.registrytool.custom;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 对象与 JSON 文本互转
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static String toGsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * 空文本或无法解析时返回 null
     */
    public static <T> T gsonToBean(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Syntax errors surface as JsonParseException subclasses and also yield null.
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
