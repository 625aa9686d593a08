/*
 * Holds an account balance and frozen points together with a list of record items. Each item
 * carries source text, a type code, an amount and a creation time. All values are read only
 * through getters.
 */
package com.drasavel.time.entity;

import java.util.List;

public class AccountRecordDaiEntity {

    /**
     * Amounts are strings, so callers must parse them before any arithmetic.
     */
    private String balance;
    private String froze_point;
    private List<ItemBean> item;

    public String getBalance() {
        return balance;
    }

    public String getFroze_point() {
        return froze_point;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public static class ItemBean {

        private String sourceText;
        /**
         * type is a bare int whose meaning is not defined in this class.
         */
        private int type;
        private String amount;
        private String create_time;

        public String getSourceText() {
            return sourceText;
        }

        public int getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
