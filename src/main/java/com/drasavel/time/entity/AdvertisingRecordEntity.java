/*
 * A list of ad order records: an order number, a time, a title, the counts num and get_num, and a
 * per-item cost.
 */
package com.drasavel.time.entity;

import java.util.List;

public class AdvertisingRecordEntity {

    private List<ItemBean> item;

    public List<ItemBean> getItem() {
        return item;
    }

    public static class ItemBean {

        private String order_sn;
        private String create_time;
        private String title;
        /**
         * num and get_num are separate int counts; this class does not relate them.
         */
        private int num;
        private int get_num;
        /**
         * The cost is a string, not a number.
         */
        private String single_cost;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getTitle() {
            return title;
        }

        public int getNum() {
            return num;
        }

        public int getGet_num() {
            return get_num;
        }

        public String getSingle_cost() {
            return single_cost;
        }
    }
}
