package com.garmetro.ybjk.common;

import com.garmetro.ybjk.type.CarType;
import com.garmetro.ybjk.type.SubjectType;

/**
 * 全局变量
 */
public class Variable {
    // 当前车型
    public static CarType CAR_TYPE = CarType.XC;
    // 当前科目
    public static SubjectType SUBJECT_TYPE = SubjectType.ONE;
    // 平均分统计的最近考试次数
    public static final int EXAM_LIMIT = 10;
    // 服务器地址，每次请求时读取
    public static String API_HOST = "http://127.0.0.1:8765/";
}
