/*
 * Loads images into ImageViews with Glide, showing a placeholder drawable until the image arrives.
 */
package com.garmetro.ybjk.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garmetro.ybjk.R;

/**
 * 图片加载（Glide）
 */
public class ImageUtils {

    /** 默认头像作占位图 */
    public static void loadPhoto(Context context, String url, ImageView imageView) {
        loadPhoto(context, url, imageView, R.drawable.ic_custom_photo_default);
    }

    public static void loadPhoto(Context context, String url, ImageView imageView, int placeholderRes) {
        // Glide.with ties the load to the context's lifecycle, and into replaces any earlier load
        // on the same view.
        Glide.with(context).load(url).placeholder(placeholderRes).into(imageView);
    }
}
