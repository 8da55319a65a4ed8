/*
 * Holds a school's code and wd values, each readable through a getter, with no setters.
 */
package com.garmetro.ybjk.greendao;

/**
 * 用户选择的驾校（以json保存在user_jx_jsonInfo）
 */
public class DrivingSchool {
    private String code;
    private String wd;

    public String getCode() {
        return code;
    }

    public String getWd() {
        return wd;
    }
}
