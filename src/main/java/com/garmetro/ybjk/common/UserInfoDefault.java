/*
 * Reads the user's login flag and region from the key-value table through SQLiteManager.
 */
package com.garmetro.ybjk.common;

import com.garmetro.ybjk.db.SQLiteManager;
import com.garmetro.ybjk.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 用户信息
 */
public class UserInfoDefault {

    /**
     * 是否已登录
     */
    public static boolean isLoginFlg() {
        // Only the exact stored text "true" counts as logged in; a missing key yields null and
        // therefore false.
        return "true".equals(SQLiteManager.instance().getAppKvDataValue("user_login_flg", null));
    }

    /**
     * 用户省市区，URL编码后返回，没有时返回""
     */
    public static String getPCAURL() {
        String pca = SQLiteManager.instance().getAppKvDataValue("user_pca", null);
        if (StringUtils.isEmpty(pca)) {
            return "";
        }
        try {
            // Form encoding is used, so for example "a b" becomes "a+b" and non-ASCII characters
            // become percent escapes of their UTF-8 bytes.
            return URLEncoder.encode(pca, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
