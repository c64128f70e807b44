/*
 * Static formatters for random codes, file-name timestamps, 12-hour display times and distances;
 * each call builds its own SimpleDateFormat, so no formatter state is shared between threads.
 */
package com.example.registrytool.custom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 时间、距离与随机串的格式化
 */
public class FormatUtil {

    /**
     * 随机串：numberOnly 为 true 时只含数字，否则为字母加数字
     */
    public static String createRandom(boolean numberOnly, int length) {
        // 10 digits or 62 alphanumerics; a length of 0 or less returns an empty string.
        String chars = numberOnly ? "0123456789"
                : "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * 当前时间，用作文件名，如 20240501143005
     */
    public static String currentFileTimeB() {
        // Second precision only: two calls within the same second give the same name.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为 12 小时制，如 "2024-05-01 下午 02:30"；无法解析时原样返回
     */
    public static String formatTime12(String time) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            return new SimpleDateFormat("yyyy-MM-dd a hh:mm", Locale.CHINA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * 距离（米）：不足 1 公里显示米，如 "850m"，否则如 "1.2km"
     */
    public static String distanceString(double meters) {
        if (meters < 1000) {
            // The cast truncates, so 999.9 gives "999m".
            return (int) meters + "m";
        }
        // Rounded to one decimal, e.g. 1260 → "1.3km".
        return String.format(Locale.CHINA, "%.1fkm", meters / 1000);
    }
}
