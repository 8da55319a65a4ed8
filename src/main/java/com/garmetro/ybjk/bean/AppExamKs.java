/*
 * Holds one exam's score and time as read from the database; only the score has a getter.
 */
package com.garmetro.ybjk.bean;

/**
 * 一次模拟考试的成绩
 */
public class AppExamKs {
    private int examPoint;
    private String examTime;

    public AppExamKs(int examPoint, String examTime) {
        this.examPoint = examPoint;
        this.examTime = examTime;
    }

    public int getExamPoint() {
        return examPoint;
    }
}
