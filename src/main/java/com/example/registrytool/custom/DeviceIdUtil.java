/*
 * Returns a device id: ANDROID_ID when the system gives one, otherwise a 32-character hex UUID
 * generated once and kept in SPUtil preferences under "deviceId", so later calls return the same
 * value.
 */
package com.example.registrytool.custom;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识：ANDROID_ID，取不到时用一次生成并保存的 UUID
 */
public class DeviceIdUtil {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = (String) SPUtil.getData(context, "deviceId", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            SPUtil.saveData(context, "deviceId", id);
        }
        return id;
    }
}
