package com.sina.weibo.sdk.utils;

import android.util.Log;

/**
 * Stand-in for the Weibo SDK's logger (no registry serves that SDK): only the member the app calls.
 */
public class LogUtil {

    /**
     * This stub always logs; the SDK's logger logs only once logging is enabled.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
