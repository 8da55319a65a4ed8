/*
 * Nested Serializable course record, the element type of SchoolInfo's course list.
 */
package com.garmetro.ybjk.module.myschool.bean;

import java.io.Serializable;

/**
 * 驾校课程
 */
public class SchoolCourseInfoResult {

    public static class CourseInfo implements Serializable {
        private String code;
        private String name;
        private int price;
    }
}
