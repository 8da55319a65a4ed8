package com.garmetro.ybjk.module.myschool.activity;

import com.garmetro.ybjk.base.BaseActivity;

/** 驾校课程：属于本次提交之外的部分，这里只是空页面 */
public class CourseActivity extends BaseActivity {
}
