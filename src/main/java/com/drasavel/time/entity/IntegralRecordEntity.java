/*
 * Point records with an int status, a type string, an amount, a target mobile number and a
 * creation time.
 */
package com.drasavel.time.entity;

import java.util.List;

public class IntegralRecordEntity {

    private List<ItemBean> item;

    public List<ItemBean> getItem() {
        return item;
    }

    public static class ItemBean {

        /**
         * status is an int code and type is a string here, unlike the feedback and account
         * records, where type is an int.
         */
        private int status;
        private String type;
        private String amount;
        private String target_mobile;
        private String create_time;

        public int getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }

        public String getTarget_mobile() {
            return target_mobile;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
