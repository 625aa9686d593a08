/*
 * A list of ad tasks, each with an id, a title, content, single and total costs, a count, a
 * creation time, status text and thumbnails.
 */
package com.drasavel.time.entity;

import java.io.Serializable;
import java.util.List;

public class MyAdvertisingEntity {

    private List<ItemBean> item;

    public List<ItemBean> getItem() {
        return item;
    }

    /**
     * Serializable, so a single item can be put into an Intent or a Bundle; the outer list class
     * is not Serializable.
     */
    public static class ItemBean implements Serializable {

        private int task_id;
        private String title;
        private String content;
        private String single_cost;
        private String total_cost;
        private int num;
        private String create_time;
        private String status_text;
        /**
         * Declared as the List interface, so serializing succeeds only if the concrete list stored
         * here is itself Serializable.
         */
        private List<String> thumb;

        public int getTask_id() {
            return task_id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getSingle_cost() {
            return single_cost;
        }

        public String getTotal_cost() {
            return total_cost;
        }

        public int getNum() {
            return num;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getStatus_text() {
            return status_text;
        }

        public List<String> getThumb() {
            return thumb;
        }
    }
}
