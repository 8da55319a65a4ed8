/*
 * Looks up a string resource by its name at run time, using the application context and the app's
 * own package.
 */
package com.garmetro.ybjk.utils;

import android.content.Context;

import com.garmetro.ybjk.MyApplication;

/**
 * 文案工具
 */
public class GarmeTroUtils {

    /**
     * 名为key的字符串资源
     */
    public static String getCopywriter(String key) {
        Context context = MyApplication.getInstance();
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return context.getString(id);
    }
}
