/*
 * Read-only holder for a text string and an image string parsed from a reply.
 */
package com.drasavel.time.entity;

public class PaySuccessEntity {

    private String text;
    private String img;

    public String getText() {
        return text;
    }

    public String getImg() {
        return img;
    }
}
