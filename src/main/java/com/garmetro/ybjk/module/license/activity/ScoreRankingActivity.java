package com.garmetro.ybjk.module.license.activity;

import com.garmetro.ybjk.base.BaseActivity;

/** 成绩排行：属于本次提交之外的部分，这里只是空页面 */
public class ScoreRankingActivity extends BaseActivity {
}
