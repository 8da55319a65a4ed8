/*
 * Starts school review, question and ranking requests through HttpHelper, with results delivered
 * to the caller's callback on the main thread.
 */
package com.garmetro.ybjk.http;

import com.garmetro.ybjk.callback.IHttpResponse;
import com.garmetro.ybjk.module.myschool.bean.SchoolDPQueAnsResult;
import com.google.gson.JsonObject;

/**
 * 驾校接口
 */
public class MySchoolHttpMgr {

    /**
     * 驾校点评（type "1"）或问答（type "2"）的一页
     */
    public static void getSchoolDPQueAnsInfoWithPage(String code, String xCode, String type, String page,
                                                     IHttpResponse<SchoolDPQueAnsResult> response) {
        HttpHelper.request(HttpHelper.api().getSchoolDPQueAnsInfoWithPage(code, xCode, type, page), response);
    }

    /**
     * 驾校排行列表
     */
    public static void getSchoolList(String sortField, String sortBy, IHttpResponse<JsonObject> response) {
        // sortField and sortBy are sent as given, and the raw JsonObject result is left for the
        // caller to read by field name.
        HttpHelper.request(HttpHelper.api().getSchoolList(sortField, sortBy), response);
    }
}
