/*
 * Data holder for two strings, charge_id and sign, plus an int is_set_psw that reads 0 until set.
 * The same flag name and type appear in IntegralChangeInfoEntity.
 */
package com.drasavel.time.entity;

public class SendTaskEntity {

    private String charge_id;
    private String sign;
    private int is_set_psw;

    public String getCharge_id() {
        return charge_id;
    }

    public void setCharge_id(String charge_id) {
        this.charge_id = charge_id;
    }

    public int getIs_set_psw() {
        return is_set_psw;
    }

    public void setIs_set_psw(int is_set_psw) {
        this.is_set_psw = is_set_psw;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
