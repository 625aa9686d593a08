/*
 * Profile of the signed-in user as parsed from a reply: name, phone, avatar, region and address
 * strings, plus a flag for whether a password is set. Only realname has a setter, so the name
 * alone can be changed in place.
 */
package com.drasavel.time.entity;

public class UserEntity {

    private String realname;
    private String mobile;
    private String avatar;
    private String province;
    private String city;
    private String area;
    private String address_details;
    private boolean is_set_psw;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress_details() {
        return address_details;
    }

    public boolean isIs_set_psw() {
        return is_set_psw;
    }
}
