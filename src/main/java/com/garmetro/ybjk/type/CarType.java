/*
 * Car types, each holding a short code string.
 */
package com.garmetro.ybjk.type;

/**
 * 车型
 */
public enum CarType {
    XC("xc");

    public final String name;

    CarType(String name) {
        this.name = name;
    }
}
