/*
 * A news string, one ad that holds a thumbnail, and items that each have a thumbnail, a link url
 * and a title.
 */
package com.drasavel.time.entity;

import java.util.List;

public class BannerEntity {

    private String news;
    /**
     * Nothing here gives ad or item a default, so their getters return null when the values are
     * unset.
     */
    private AdBean ad;
    private List<ItemBean> item;

    public String getNews() {
        return news;
    }

    public AdBean getAd() {
        return ad;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public static class AdBean {

        private String thumb;

        public String getThumb() {
            return thumb;
        }
    }

    public static class ItemBean {

        private String thumb;
        private String link_url;
        private String title;

        public String getThumb() {
            return thumb;
        }

        public String getLink_url() {
            return link_url;
        }

        public String getTitle() {
            return title;
        }
    }
}
