/*
 * Sends debug and error messages to logcat under one shared tag.
 */
package com.garmetro.mylibrary.log;

import android.util.Log;

/**
 * 日志工具，统一使用一个tag输出
 */
public class RLog {
    private static final String TAG = "ybjk";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null" before logging.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
