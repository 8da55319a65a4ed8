package com.garmetro.ybjk.module.myschool.activity;

import com.garmetro.ybjk.base.BaseActivity;

/** 驾校评价详情：属于本次提交之外的部分，这里只是空页面 */
public class SchoolDpInfoActivity extends BaseActivity {
}
