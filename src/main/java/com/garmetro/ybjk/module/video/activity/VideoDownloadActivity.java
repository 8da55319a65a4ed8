package com.garmetro.ybjk.module.video.activity;

import com.garmetro.ybjk.base.BaseActivity;

/** 视频下载：属于本次提交之外的部分，这里只是空页面 */
public class VideoDownloadActivity extends BaseActivity {
}
