package com.garmetro.ybjk.module.login.activity;

import com.garmetro.ybjk.base.BaseActivity;

/** 登录：属于本次提交之外的部分，这里只是空页面 */
public class LoginActivity extends BaseActivity {
}
