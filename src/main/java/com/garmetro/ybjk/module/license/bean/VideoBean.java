/*
 * Video-list response. Both the outer class and each item are Serializable, so the whole list can
 * be stored or passed between pages; each item holds a title, an image and a link.
 */
package com.garmetro.ybjk.module.license.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 科目二、科目三视频列表
 */
public class VideoBean implements Serializable {
    private String result;
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String title;
        private String img;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }
}
