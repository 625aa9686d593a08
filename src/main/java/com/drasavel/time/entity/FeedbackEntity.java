/*
 * Feedback entries, each with an id, an int type, text content, a creation time and a list of
 * thumbnail strings.
 */
package com.drasavel.time.entity;

import java.util.List;

public class FeedbackEntity {

    private List<ItemBean> item;

    public List<ItemBean> getItem() {
        return item;
    }

    public static class ItemBean {

        private int feedback_id;
        private int type;
        private String content;
        private String create_time;
        /**
         * A list, so one entry can carry several thumbnails; it is null when unset.
         */
        private List<String> thumb;

        public int getFeedback_id() {
            return feedback_id;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public List<String> getThumb() {
            return thumb;
        }
    }
}
