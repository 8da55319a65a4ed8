/*
 * Response bean for the community info request, filled by Gson from the JSON body by field name.
 * Its data section extends CitySchoolHeadInfo with tags, pinned posts and active users.
 */
package com.garmetro.ybjk.http.bean;

import com.garmetro.ybjk.module.community.bean.CitySchoolHeadInfo;

import java.util.List;

/**
 * 邦呗（社区版块）信息
 */
public class CommunityInfo {
    /**
     * Gson fills getter-less fields such as this one as well; they simply have no accessor.
     */
    private String result;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 版块：圈子头部信息之外还有标签、置顶帖和活跃用户
     */
    public static class DataBean extends CitySchoolHeadInfo {
        /**
         * Gson matches the JSON key "bCode" exactly, since the converter is created with default
         * Gson settings and no annotation renames the field.
         */
        private String bCode;
        private List<String> bTags;
        private List<TopPostBean> topPost;
        private List<TopPerBean> topPer;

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

            /**
             * Getter names keep the field's capital letter after get, as in getPId for pId.
             */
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
