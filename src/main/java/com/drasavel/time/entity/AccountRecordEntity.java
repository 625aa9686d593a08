/*
 * A list of reward records, each with an amount, a creation time and a type given as text.
 */
package com.drasavel.time.entity;

import java.util.List;

public class AccountRecordEntity {

    private List<ItemBean> item;

    public List<ItemBean> getItem() {
        return item;
    }

    public static class ItemBean {

        /**
         * The amount stays a string as received.
         */
        private String reward_amount;
        private String create_time;
        private String type_text;

        public String getReward_amount() {
            return reward_amount;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getType_text() {
            return type_text;
        }
    }
}
