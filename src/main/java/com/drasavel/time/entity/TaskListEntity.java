/*
 * Holds a parsed list of tasks, each ItemBean with its ids, title, status, claim flag, remaining
 * count, cost and creation time. Only is_get has a setter, so a list screen can mark a row claimed
 * without reloading.
 */
package com.drasavel.time.entity;

import java.util.List;

public class TaskListEntity {

    private List<ItemBean> item;

    public List<ItemBean> getItem() {
        return item;
    }

    public static class ItemBean {

        private int task_id;
        private int get_id;
        private String title;
        private int status;
        private int is_get;
        private int left_num;
        private String single_cost;
        private String create_time;

        public int getTask_id() {
            return task_id;
        }

        public int getGet_id() {
            return get_id;
        }

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }

        public int getIs_get() {
            return is_get;
        }

        /**
         * The only mutable field, so one row's claim flag can change in place while the rest of
         * the list stays as parsed.
         */
        public void setIs_get(int is_get) {
            this.is_get = is_get;
        }

        public int getLeft_num() {
            return left_num;
        }

        public String getSingle_cost() {
            return single_cost;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
