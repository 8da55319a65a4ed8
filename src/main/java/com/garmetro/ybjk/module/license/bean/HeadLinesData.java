/*
 * Headline response: a result string and a list of items holding a title, a link and a time, all
 * read through getters.
 */
package com.garmetro.ybjk.module.license.bean;

import java.util.List;

/**
 * 驾考头条
 */
public class HeadLinesData {
    private String result;
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String url;
        private String time;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getTime() {
            return time;
        }
    }
}
