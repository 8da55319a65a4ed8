package com.garmetro.ybjk.image.activity;

import com.garmetro.ybjk.base.BaseActivity;

/** 大图浏览：属于本次提交之外的部分，这里只是空页面 */
public class ImagePagerActivity extends BaseActivity {
}
