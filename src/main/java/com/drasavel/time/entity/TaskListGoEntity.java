/*
 * Read-only reply to a task action, holding a claim flag and a reward string.
 */
package com.drasavel.time.entity;

public class TaskListGoEntity {

    private int is_get;
    private String reward;

    public int getIs_get() {
        return is_get;
    }

    public String getReward() {
        return reward;
    }
}
