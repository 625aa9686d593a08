/*
 * Data holder for three strings, invite_code, register_url and qrcode, with a plain getter and
 * setter each. Every field stays null until set, and nothing is checked.
 */
package com.drasavel.time.entity;

public class PushCodeEntity {

    private String invite_code;
    private String register_url;
    private String qrcode;

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getRegister_url() {
        return register_url;
    }

    public void setRegister_url(String register_url) {
        this.register_url = register_url;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
