/*
 * Holds a list of paid orders parsed from a server reply. Each ItemBean keeps one order's number,
 * amount, goods name, creation time, and the buyer's name, phone and address, all as strings
 * exactly as received.
 */
package com.drasavel.time.entity;

import java.util.List;

public class MyPayEntity {

    /**
     * Stays null unless the parser fills it, since nothing in this class sets it.
     */
    private List<ItemBean> item;

    public List<ItemBean> getItem() {
        return item;
    }

    public static class ItemBean {

        private String order_sn;
        private String pay_money;
        private String goods_name;
        private String create_time;
        private String username;
        private String mobile;
        private String address_details;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getPay_money() {
            return pay_money;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress_details() {
            return address_details;
        }
    }
}
