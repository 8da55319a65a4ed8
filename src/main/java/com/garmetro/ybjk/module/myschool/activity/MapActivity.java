/*
 * Public key constants, so callers and this page use the same strings for the title, address,
 * phone and coordinates.
 */
package com.garmetro.ybjk.module.myschool.activity;

import com.garmetro.ybjk.base.BaseActivity;

/** 驾校地图：属于本次提交之外的部分，这里只是空页面和它的参数名 */
public class MapActivity extends BaseActivity {
    public static final String TITLE = "title";
    public static final String ADDRESS = "address";
    public static final String PHONE = "phone";
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
}
