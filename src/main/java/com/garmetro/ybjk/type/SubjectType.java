/*
 * Exam subjects, each holding its subject number, 1 or 4.
 */
package com.garmetro.ybjk.type;

/**
 * 科目（有题库的科目一、科目四）
 */
public enum SubjectType {
    ONE(1), FOUR(4);

    public final int index;

    SubjectType(int index) {
        this.index = index;
    }
}
