package com.garmetro.ybjk.module.community.activity;

import com.garmetro.ybjk.base.BaseActivity;

/** 发帖：属于本次提交之外的部分，这里只是空页面 */
public class SendPostActivity extends BaseActivity {
}
