/*
 * Stores objects as JSON text in the app's key-value table through SQLiteManager and reads them
 * back.
 */
package com.garmetro.ybjk.utils;

import com.garmetro.ybjk.db.SQLiteManager;

/**
 * 键值表里以json保存的对象
 */
public class DBUtils {

    /**
     * 读出键对应的json并转成对象，没有或为空时返回def
     */
    public static <T> T getAppKvDataValue(String key, T def, Class<T> clazz) {
        String json = SQLiteManager.instance().getAppKvDataValue(key, null);
        // A missing or empty value returns def. Otherwise Gson parses the text, which can still
        // give null for a literal JSON null.
        if (StringUtils.isEmpty(json)) {
            return def;
        }
        return NewUtils.fromJson(json, clazz);
    }

    /**
     * 字符串原样保存，其他对象转成json保存
     */
    public static void insertOrUpdateAppKvData(String key, Object value) {
        String val = value instanceof String ? (String) value : NewUtils.toJson(value);
        SQLiteManager.instance().insertOrUpdateAppKvData(key, val);
    }
}
