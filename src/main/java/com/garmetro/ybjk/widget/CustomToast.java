/*
 * Shows short toasts through one shared instance.
 */
package com.garmetro.ybjk.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示框
 */
public class CustomToast {
    private static CustomToast sInstance;
    private Context mContext;

    public static CustomToast getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CustomToast();
        }
        // Reset on every call to the application context, so the singleton never holds on to an
        // activity.
        sInstance.mContext = context.getApplicationContext();
        return sInstance;
    }

    public void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }
}
