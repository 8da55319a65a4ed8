/*
 * Review or Q&A list response: a result, a count kept as text, and items whose int dp score
 * SchoolCommentAdapter shows as a star rating.
 */
package com.garmetro.ybjk.module.myschool.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 驾校点评、问答列表
 */
public class SchoolDPQueAnsResult {
    private String result;
    private String count;
    private List<SchoolDPQueAns> data;

    public String getResult() {
        return result;
    }

    public String getCount() {
        return count;
    }

    public List<SchoolDPQueAns> getData() {
        return data;
    }

    /**
     * Serializable, so a single item can be put into an Intent or Bundle.
     */
    public static class SchoolDPQueAns implements Serializable {
        private String id;
        private String nick;
        private String content;
        private int dp;
        private String time;

        public String getNick() {
            return nick;
        }

        public String getContent() {
            return content;
        }

        public int getDp() {
            return dp;
        }

        public String getTime() {
            return time;
        }
    }
}
