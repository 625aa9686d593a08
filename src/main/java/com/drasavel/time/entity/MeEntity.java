/*
 * Profile data: mobile, real name, avatar, a member list of ints and three point values kept as
 * strings.
 */
package com.drasavel.time.entity;

import java.util.List;

public class MeEntity {

    private String mobile;
    private String realname;
    private String avatar;
    /**
     * member is a list of ints whose meaning is not defined in this class; it is null when unset.
     */
    private List<Integer> member;
    /**
     * All three point values are strings, so callers must parse them before comparing or adding.
     */
    private String total_points;
    private String today_points;
    private String change_points;

    public String getMobile() {
        return mobile;
    }

    public String getRealname() {
        return realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<Integer> getMember() {
        return member;
    }

    public String getTotal_points() {
        return total_points;
    }

    public String getToday_points() {
        return today_points;
    }

    public String getChange_points() {
        return change_points;
    }
}
