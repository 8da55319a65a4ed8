/*
 * Full school record that NewUtils.fromJson fills through Gson in SchoolFragment: code, wd, tel,
 * addr, a float DP score, a single lonLat string, a list of photos and a list of courses, all read
 * through getters.
 */
package com.garmetro.ybjk.module.tikusetting.bean;

import com.garmetro.ybjk.module.myschool.bean.SchoolCourseInfoResult;

import java.io.Serializable;
import java.util.List;

/**
 * 驾校详情
 */
public class SchoolInfo implements Serializable {
    private String code;
    private String wd;
    private String tel;
    private String addr;
    /**
     * The shared Gson keeps its default naming, so this field is filled from the JSON key DP
     * exactly as written.
     */
    private float DP;
    private String lonLat;
    private List<Jxfc> jxfc;
    private List<SchoolCourseInfoResult.CourseInfo> jxkc;

    public String getCode() {
        return code;
    }

    public String getWd() {
        return wd;
    }

    public String getTel() {
        return tel;
    }

    public String getAddr() {
        return addr;
    }

    public float getDP() {
        return DP;
    }

    public String getLonLat() {
        return lonLat;
    }

    public List<Jxfc> getJxfc() {
        return jxfc;
    }

    public List<SchoolCourseInfoResult.CourseInfo> getJxkc() {
        return jxkc;
    }

    /**
     * 驾校风采照片
     */
    public static class Jxfc implements Serializable {
        private String photo;

        public String getPhoto() {
            return photo;
        }
    }
}
