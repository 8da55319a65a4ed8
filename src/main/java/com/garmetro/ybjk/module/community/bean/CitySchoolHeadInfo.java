/*
 * Read-only header data for a city or school circle: icon, name, intro, perCount and postCount.
 * The counts are plain ints, so any count left unset reads 0.
 */
package com.garmetro.ybjk.module.community.bean;

/**
 * 同城圈、学校圈的头部信息
 */
public class CitySchoolHeadInfo {
    private String bIco;
    private String bName;
    private String bIntro;
    private int perCount;
    private int postCount;

    public String getBIco() {
        return bIco;
    }

    public String getBName() {
        return bName;
    }

    public String getBIntro() {
        return bIntro;
    }

    public int getPerCount() {
        return perCount;
    }

    public int getPostCount() {
        return postCount;
    }
}
