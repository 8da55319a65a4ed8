/*
 * Declares the server's GET endpoints as Retrofit methods that return RxJava Observables; each
 * call builds a request relative to the base URL set in HttpHelper and emits one parsed body.
 * Responses are converted with Gson, either into typed beans or into raw JsonObject trees for
 * callers that read fields by name.
 */
package com.garmetro.ybjk.http;

import com.garmetro.ybjk.http.bean.CommunityInfo;
import com.garmetro.ybjk.module.community.bean.CommunityBean;
import com.garmetro.ybjk.module.license.bean.HeadLinesData;
import com.garmetro.ybjk.module.license.bean.VideoBean;
import com.garmetro.ybjk.module.myschool.bean.SchoolDPQueAnsResult;
import com.google.gson.JsonObject;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 服务器接口
 */
public interface ApiService {

    /**
     * Retrofit requires the base URL to end with a slash, and these relative paths are appended
     * after it.
     */
    @GET("community/info")
    Observable<CommunityInfo> getCommunityInfo(@Query("b_code") String bCode);

    @GET("community/config")
    Observable<JsonObject> getCommunityConfig(@Query("b_code") String bCode);

    /**
     * Retrofit leaves a null String query value out of the URL, while the int page is always sent.
     */
    @GET("community/list")
    Observable<CommunityBean> getCommunityTypeListData(@Query("b_code") String bCode, @Query("type") String type,
                                                       @Query("page") int page, @Query("time") String time);

    @GET("circle/city/head")
    Observable<JsonObject> getCityCircleHeadInfo(@Query("pca") String pca);

    @GET("circle/school/head")
    Observable<JsonObject> getSchoolCircleHeadInfo(@Query("x_code") String xCode);

    @GET("circle/city/list")
    Observable<JsonObject> getCityCircleTypeListData(@Query("pca") String pca, @Query("type") String type,
                                                     @Query("page") int page, @Query("time") String time);

    @GET("circle/school/list")
    Observable<JsonObject> getSchoolCircleTypeListData(@Query("x_code") String xCode, @Query("type") String type,
                                                       @Query("page") int page, @Query("time") String time);

    /**
     * page is a String here, unlike the int page of the list endpoints.
     */
    @GET("school/dp")
    Observable<SchoolDPQueAnsResult> getSchoolDPQueAnsInfoWithPage(@Query("code") String code, @Query("x_code") String xCode,
                                                                  @Query("type") String type, @Query("page") String page);

    @GET("school/list")
    Observable<JsonObject> getSchoolList(@Query("sort_field") String sortField, @Query("sort_by") String sortBy);

    @GET("video/list")
    Observable<VideoBean> getVideoList(@Query("km") int km, @Query("car_type") String carType);

    @GET("headlines")
    Observable<HeadLinesData> getHeadLines();

    @GET("banner")
    Observable<JsonObject> getBanner(@Query("key") String key);
}
