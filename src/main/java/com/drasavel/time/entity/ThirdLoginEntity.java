/*
 * Data holder for an access token, a user id, an int bind_oauth_id and an IM token, with camelCase
 * accessors over snake_case fields. Unlike LoginUserEntity, it is not Serializable.
 */
package com.drasavel.time.entity;

public class ThirdLoginEntity {

    private int bind_oauth_id;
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

    public int getBindOauthId() {
        return bind_oauth_id;
    }

    public void setBindOauthId(int bind_oauth_id) {
        this.bind_oauth_id = bind_oauth_id;
    }

    /**
     * Declaring these fields after the accessors that use them changes nothing, since Java
     * resolves fields anywhere in the class.
     */
    private String access_token;
    private int user_id;
    private String im_token;

    public String getIm_token() {
        return im_token;
    }

    public void setIm_token(String im_token) {
        this.im_token = im_token;
    }
}
