/*
 * Holds a parsed list of task records, each with a title, a cost string, the time it was got and
 * an int status. All are read-only, and the list stays null unless the parser fills it.
 */
package com.drasavel.time.entity;

import java.util.List;

public class TaskRecordEntity {

    private List<ItemBean> item;

    public List<ItemBean> getItem() {
        return item;
    }

    public static class ItemBean {

        private String title;
        private String single_cost;
        private String get_time;
        private int status;

        public String getTitle() {
            return title;
        }

        public String getSingle_cost() {
            return single_cost;
        }

        public String getGet_time() {
            return get_time;
        }

        public int getStatus() {
            return status;
        }
    }
}
