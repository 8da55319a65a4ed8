package com.garmetro.ybjk.module.mycoach.activity;

import com.garmetro.ybjk.base.BaseActivity;

/** 我的教练：属于本次提交之外的部分，这里只是空页面 */
public class MyCoachActivity extends BaseActivity {
}
