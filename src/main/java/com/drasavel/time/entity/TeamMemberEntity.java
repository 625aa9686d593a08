/*
 * Holds a parsed list of team members, each with phone, username, avatar and creation time as
 * strings. There are only getters, so the list and its rows stay exactly as parsed.
 */
package com.drasavel.time.entity;

import java.util.List;

public class TeamMemberEntity {

    private List<ItemBean> item;

    public List<ItemBean> getItem() {
        return item;
    }

    public static class ItemBean {

        private String mobile;
        private String username;
        private String avatar;
        private String create_time;

        public String getMobile() {
            return mobile;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
