/*
 * Data holder for three boolean flags, wxpay, aliapy and version, each false until set; the
 * getters use the is-prefix form.
 */
package com.drasavel.time.entity;

public class PayDataEntity {

    private boolean wxpay;
    private boolean aliapy;
    private boolean version;

    public boolean isWxpay() {
        return wxpay;
    }

    public void setWxpay(boolean wxpay) {
        this.wxpay = wxpay;
    }

    public boolean isAliapy() {
        return aliapy;
    }

    public void setAliapy(boolean aliapy) {
        this.aliapy = aliapy;
    }

    public boolean isVersion() {
        return version;
    }

    public void setVersion(boolean version) {
        this.version = version;
    }
}
