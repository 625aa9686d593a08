/*
 * Pairs an int img value with a text label; unlike the other entities, it is built in code through
 * its constructor.
 */
package com.drasavel.time.entity;

public class IndexItemEntity {

    private int img;
    private String text;

    public IndexItemEntity(int img, String text) {
        this.img = img;
        this.text = text;
    }

    public int getImg() {
        return img;
    }

    public String getText() {
        return text;
    }
}
