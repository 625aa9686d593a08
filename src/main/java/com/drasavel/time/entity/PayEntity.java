/*
 * Holds a single int, is_pay, which reads 0 until set.
 */
package com.drasavel.time.entity;

public class PayEntity {

    private int is_pay;

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }
}
