/*
 * Pairs region ids in InfoBean with a list of goods in ItemBean, both parsed from one reply. The
 * three region ids are kept as strings. Each goods item has an int id, a name, an introduction, a
 * postage price string and a list of image addresses in thumb.
 */
package com.drasavel.time.entity;

import java.util.List;

public class WzMallEntity {

    private InfoBean info;
    private List<ItemBean> item;

    public InfoBean getInfo() {
        return info;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public static class InfoBean {

        private String provinceid;
        private String cityid;
        private String areaid;

        public String getProvinceid() {
            return provinceid;
        }

        public String getCityid() {
            return cityid;
        }

        public String getAreaid() {
            return areaid;
        }
    }

    public static class ItemBean {

        private int goods_id;
        private String goods_name;
        private String goods_introduce;
        private String post_price;
        /**
         * Null unless the parser fills it, and it may hold any number of addresses, including
         * none, so check its size before taking the first.
         */
        private List<String> thumb;

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_introduce() {
            return goods_introduce;
        }

        public String getPost_price() {
            return post_price;
        }

        public List<String> getThumb() {
            return thumb;
        }
    }
}
