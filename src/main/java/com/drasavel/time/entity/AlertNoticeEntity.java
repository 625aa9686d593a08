/*
 * An alert with an int id and a title, readable only through getters.
 */
package com.drasavel.time.entity;

public class AlertNoticeEntity {

    private int alert_id;
    private String title;

    public int getAlert_id() {
        return alert_id;
    }

    public String getTitle() {
        return title;
    }
}
