/*
 * Models a post-list response: a list of posts, each with an id, a board code, a title, content, a
 * post time and a reply time, a good flag and a nested poster record with sqh, nick and photo.
 * Every field is read through a getter, and none has a setter.
 */
package com.garmetro.ybjk.module.community.bean;

import java.util.List;

/**
 * 帖子列表
 */
public class CommunityBean {
    private String result;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One post. good is a primitive boolean, so a post whose good field is never filled reads
     * false rather than null.
     */
    public static class DataBean {
        private String id;
        private String bCode;
        private String title;
        private String content;
        private String time;
        private String replyTime;
        private boolean good;
        private UserBean user;

        public String getId() {
            return id;
        }

        public String getBCode() {
            return bCode;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public boolean isGood() {
            return good;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * 发帖人
         */
        public static class UserBean {
            private String sqh;
            private String nick;
            private String photo;

            public String getSqh() {
                return sqh;
            }

            public String getNick() {
                return nick;
            }

            public String getPhoto() {
                return photo;
            }
        }
    }
}
