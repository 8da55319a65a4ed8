package com.garmetro.ybjk.module.license.activity;

import com.garmetro.ybjk.base.BaseActivity;

/** 灯光、语音模拟列表：属于本次提交之外的部分，这里只是空页面 */
public class LightVoiceListActivity extends BaseActivity {
}
