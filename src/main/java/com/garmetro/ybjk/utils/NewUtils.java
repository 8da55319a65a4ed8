/*
 * Wraps one shared Gson instance. Both parse methods return null for null or empty input without
 * calling Gson, and the TypeToken form keeps generic types such as List<SchoolInfo>.
 */
package com.garmetro.ybjk.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * json转换（Gson），空字符串得到null
 */
public class NewUtils {
    private static final Gson sGson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return sGson.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return sGson.fromJson(json, typeToken.getType());
    }

    public static String toJson(Object object) {
        return sGson.toJson(object);
    }
}
