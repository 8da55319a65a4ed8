/*
 * An ImageView that fetches an ad for a key and shows its first image. It hides itself when the
 * response is not a success or holds no items, and each updateKey call starts a new request.
 */
package com.garmetro.ybjk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garmetro.mylibrary.log.RLog;
import com.garmetro.ybjk.callback.IHttpResponse;
import com.garmetro.ybjk.http.DriLicenseHttpMgr;
import com.garmetro.ybjk.image.ImageUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * 广告图：按key取广告，有广告时显示第一张，没有时保持隐藏
 */
public class BannerView extends ImageView {

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateKey(String key) {
        DriLicenseHttpMgr.getBanner(key, new IHttpResponse<JsonObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; the view keeps whatever visibility it had.
                RLog.d("getBanner onError");
            }

            @Override
            public void onNext(JsonObject response) {
                // The checks run left to right, so data is confirmed to be a non-empty array
                // before element 0 is read.
                if ("success".equals(response.get("result").getAsString())
                        && response.get("data").isJsonArray()
                        && response.getAsJsonArray("data").size() > 0) {
                    JsonArray data = response.getAsJsonArray("data");
                    String img = data.get(0).getAsJsonObject().get("img").getAsString();
                    setVisibility(VISIBLE);
                    ImageUtils.loadPhoto(getContext(), img, BannerView.this);
                } else {
                    setVisibility(GONE);
                }
            }
        });
    }
}
