/*
 * Holds a title set once through the constructor; there is no setter.
 */
package com.drasavel.time.entity;

public class KefuEntity {

    private String title;

    public KefuEntity(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
