/*
 * Masks phone numbers for display: input of 11 or more characters keeps its first three and last
 * four, so longer input loses more of the middle.
 */
package com.example.registrytool.custom;

/**
 * 数据显示处理
 */
public class DataUtils {

    /**
     * 隐藏手机号中间四位，如 138****1234；不足 11 位原样返回
     */
    public static String getSafeCallNumber(String mobile) {
        if (mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }
}
