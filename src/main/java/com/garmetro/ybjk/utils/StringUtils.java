/*
 * String checks: emptiness, and whole-string phone-number patterns.
 */
package com.garmetro.ybjk.utils;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {
    // 手机号：1[3-9]开头的11位数字
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    // 固定电话：区号0加2到3位数字，可带"-"，号码7到8位
    private static final Pattern TELEPHONE = Pattern.compile("^0\\d{2,3}-?\\d{7,8}$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isPhone(String str) {
        return PHONE.matcher(str).matches();
    }

    /**
     * matches() needs the whole string to fit the pattern, so "010-12345678" passes and the same
     * text with a trailing space fails.
     */
    public static boolean checkTelephone(String str) {
        return TELEPHONE.matcher(str).matches();
    }
}
