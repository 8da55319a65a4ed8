/*
 * Wraps a board's icon, name and intro in a nested read-only record.
 */
package com.garmetro.ybjk.module.community.bean;

import java.io.Serializable;

/**
 * 版块信息（由版块列表页传入）
 */
public class BoardInfo {

    /**
     * Serializable, so a board can be put into an Intent or Bundle and handed to another page; it
     * has no setters.
     */
    public static class DataBean implements Serializable {
        private String bIco;
        private String bName;
        private String bIntro;

        public String getBIco() {
            return bIco;
        }

        public String getBName() {
            return bName;
        }

        public String getBIntro() {
            return bIntro;
        }
    }
}
