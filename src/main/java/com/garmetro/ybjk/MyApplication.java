/*
 * Keeps a static reference to the application object, set in onCreate, so code without a Context
 * can reach it; getInstance returns null before onCreate runs.
 */
package com.garmetro.ybjk;

import android.app.Application;

/**
 * 应用入口，保存全局的应用上下文
 */
public class MyApplication extends Application {
    private static MyApplication sInstance;

    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
