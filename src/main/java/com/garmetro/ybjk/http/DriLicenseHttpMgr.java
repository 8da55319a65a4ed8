/*
 * Starts video, headline and banner requests through HttpHelper, with results delivered to the
 * caller's callback on the main thread.
 */
package com.garmetro.ybjk.http;

import com.garmetro.ybjk.callback.IHttpResponse;
import com.garmetro.ybjk.common.Variable;
import com.garmetro.ybjk.module.license.bean.HeadLinesData;
import com.garmetro.ybjk.module.license.bean.VideoBean;
import com.google.gson.JsonObject;

/**
 * 驾照学习接口：视频、头条、广告
 */
public class DriLicenseHttpMgr {

    public static void getSubjectTwoVideoList(IHttpResponse<VideoBean> response) {
        // Subject number 2 is sent as km, and the car type is read from Variable.CAR_TYPE at call
        // time, so a later change to it affects only later requests.
        HttpHelper.request(HttpHelper.api().getVideoList(2, Variable.CAR_TYPE.name), response);
    }

    public static void getSubjectThreeVideoList(IHttpResponse<VideoBean> response) {
        HttpHelper.request(HttpHelper.api().getVideoList(3, Variable.CAR_TYPE.name), response);
    }

    public static void getHeadLines(IHttpResponse<HeadLinesData> response) {
        HttpHelper.request(HttpHelper.api().getHeadLines(), response);
    }

    public static void getBanner(String key, IHttpResponse<JsonObject> response) {
        HttpHelper.request(HttpHelper.api().getBanner(key), response);
    }
}
