/*
 * Read-only version data: an int code, a download address string and content text.
 */
package com.drasavel.time.entity;

public class VersionEntity {

    private int code;
    private String down_url;
    private String content;

    public int getCode() {
        return code;
    }

    public String getDown_url() {
        return down_url;
    }

    public String getContent() {
        return content;
    }
}
