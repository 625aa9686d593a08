/*
 * Membership screen data: an expiry string, a video cover and video address, and a list of
 * recharge options. Each ItemBean is one option with its id, whether the user already holds it,
 * title, length in days and price string.
 */
package com.drasavel.time.entity;

import java.util.List;

public class VipInfoEntity {

    private String over_time;
    private String video_cover;
    private String video;
    private List<ItemBean> item;

    public String getOver_time() {
        return over_time;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public String getVideo() {
        return video;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public static class ItemBean {

        private int recharge_id;
        private boolean is_member;
        private String title;
        /**
         * Whole days as an int, while price stays a string, so any arithmetic on the price needs
         * parsing first.
         */
        private int effective_days;
        private String price;

        public int getRecharge_id() {
            return recharge_id;
        }

        public boolean isIs_member() {
            return is_member;
        }

        public String getTitle() {
            return title;
        }

        public int getEffective_days() {
            return effective_days;
        }

        public String getPrice() {
            return price;
        }
    }
}
