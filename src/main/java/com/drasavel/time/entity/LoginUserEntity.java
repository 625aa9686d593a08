/*
 * Serializable data holder for a token string, an int user_id, an int is_set_address flag and an
 * IM token string. Being Serializable lets it travel in an Intent or Bundle. Its token and id
 * accessors use camelCase names over snake_case fields.
 */
package com.drasavel.time.entity;

import java.io.Serializable;

public class LoginUserEntity implements Serializable {
    private String access_token;
    private int user_id;
    private int is_set_address;
    private String im_token;

    public String getAccessToken() {
        return access_token;
    }

    public void setAccessToken(String access_token) {
        this.access_token = access_token;
    }

    public int getUserId() {
        return user_id;
    }

    public void setUserId(int user_id) {
        this.user_id = user_id;
    }

    public int getIs_set_address() {
        return is_set_address;
    }

    public void setIs_set_address(int is_set_address) {
        this.is_set_address = is_set_address;
    }

    public String getIm_token() {
        return im_token;
    }

    public void setIm_token(String im_token) {
        this.im_token = im_token;
    }
}
