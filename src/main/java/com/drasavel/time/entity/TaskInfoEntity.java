/*
 * Read-only detail of one task. TaskInfoActivity uses is_get and left_num to decide whether the
 * claim button is enabled, and shows single_cost with a unit suffix.
 */
package com.drasavel.time.entity;

public class TaskInfoEntity {
    private String title;
    private String content;
    private String single_cost;
    private int left_num;
    private int is_get;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSingle_cost() {
        return single_cost;
    }

    public int getLeft_num() {
        return left_num;
    }

    public int getIs_get() {
        return is_get;
    }
}
