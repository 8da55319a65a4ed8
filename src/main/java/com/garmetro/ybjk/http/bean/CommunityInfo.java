package com.garmetro.ybjk.http.bean;

import java.util.List;

/**
 * 邦呗（社区版块）信息
 */
public class CommunityInfo {
    private String result;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String bCode;
        private String bName;
        private String bIco;
        private String bIntro;
        private int perCount;
        private int postCount;
        private List<String> bTags;
        private List<TopPostBean> topPost;
        private List<TopPerBean> topPer;

        public String getBIco() {
            return bIco;
        }

        public String getBName() {
            return bName;
        }

        public String getBIntro() {
            return bIntro;
        }

        public int getPerCount() {
            return perCount;
        }

        public int getPostCount() {
            return postCount;
        }

        public List<String> getBTags() {
            return bTags;
        }

        public List<TopPostBean> getTopPost() {
            return topPost;
        }

        public List<TopPerBean> getTopPer() {
            return topPer;
        }

        /**
         * 置顶帖
         */
        public static class TopPostBean {
            private int pId;
            private String title;
            private String time;

            public int getPId() {
                return pId;
            }

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }
        }

        /**
         * 活跃用户
         */
        public static class TopPerBean {
            private String sqh;
            private String nick;
            private String photo;

            public String getPhoto() {
                return photo;
            }
        }
    }
}
