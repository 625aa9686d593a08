/*
 * Read-only counts of first and second tier members, both in total and for the current month, as
 * ints that read 0 until set.
 */
package com.drasavel.time.entity;

public class TeamEntity {

    private int first;
    private int second;
    private int first_this_month;
    private int second_this_month;

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public int getFirst_this_month() {
        return first_this_month;
    }

    public int getSecond_this_month() {
        return second_this_month;
    }
}
