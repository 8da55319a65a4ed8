/*
 * Starts community and circle requests: each method builds its Observable through HttpHelper.api()
 * and passes it to HttpHelper.request with the caller's callback. Requests run on an io thread,
 * callbacks arrive on the main thread, and network IOExceptions reach onError as NetException.
 */
package com.garmetro.ybjk.http;

import com.garmetro.ybjk.callback.IHttpResponse;
import com.garmetro.ybjk.http.bean.CommunityInfo;
import com.garmetro.ybjk.module.community.bean.CommunityBean;
import com.google.gson.JsonObject;

/**
 * 社区（邦呗、同城圈、学校圈）接口
 */
public class CommunityHttpMgr {

    public static void getCommunityInfo(String bCode, IHttpResponse<CommunityInfo> response) {
        // The ApiService is fetched on each call, so a changed Variable.API_HOST takes effect on
        // the next request.
        HttpHelper.request(HttpHelper.api().getCommunityInfo(bCode), response);
    }

    public static void getCommunityConfig(String bCode, IHttpResponse<JsonObject> response) {
        HttpHelper.request(HttpHelper.api().getCommunityConfig(bCode), response);
    }

    public static void getCommunityTypeListData(String bCode, String type, int page, String time, IHttpResponse<CommunityBean> response) {
        HttpHelper.request(HttpHelper.api().getCommunityTypeListData(bCode, type, page, time), response);
    }

    public static void getCityCircleHeadInfo(String pca, IHttpResponse<JsonObject> response) {
        HttpHelper.request(HttpHelper.api().getCityCircleHeadInfo(pca), response);
    }

    public static void getSchoolCircleHeadInfo(String xCode, IHttpResponse<JsonObject> response) {
        HttpHelper.request(HttpHelper.api().getSchoolCircleHeadInfo(xCode), response);
    }

    /**
     * The city and school lists differ only in being keyed by pca or x_code; type, page and time
     * are passed through unchanged.
     */
    public static void getCityCircleTypeListData(String pca, String type, int page, String time, IHttpResponse<JsonObject> response) {
        HttpHelper.request(HttpHelper.api().getCityCircleTypeListData(pca, type, page, time), response);
    }

    public static void getSchoolCircleTypeListData(String xCode, String type, int page, String time, IHttpResponse<JsonObject> response) {
        HttpHelper.request(HttpHelper.api().getSchoolCircleTypeListData(xCode, type, page, time), response);
    }
}
