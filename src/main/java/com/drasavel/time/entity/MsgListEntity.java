/*
 * A message list in which each item has a title, an update time and a details url string.
 */
package com.drasavel.time.entity;

import java.util.List;

public class MsgListEntity {

    private List<ItemBean> item;

    public List<ItemBean> getItem() {
        return item;
    }

    public static class ItemBean {

        private String title;
        private String update_time;
        private String details_url;

        public String getTitle() {
            return title;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getDetails_url() {
            return details_url;
        }
    }
}
