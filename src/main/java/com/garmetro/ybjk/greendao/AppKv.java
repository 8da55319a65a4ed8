/*
 * One row of the key-value table; only the value is exposed, and the key has no getter.
 */
package com.garmetro.ybjk.greendao;

/**
 * 键值表的一行
 */
public class AppKv {
    private String appKey;
    private String appVal;

    public AppKv(String appKey, String appVal) {
        this.appKey = appKey;
        this.appVal = appVal;
    }

    public String getAppVal() {
        return appVal;
    }
}
