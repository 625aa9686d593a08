/*
 * String-only data holder that PrefStore turns into JSON with Gson and reads back. Gson uses the
 * field names as JSON keys, so renaming a field makes values saved earlier come back null.
 */
package com.drasavel.time.entity;

public class BaseConfigEntity {

    private String service_time;
    private String member;
    private String ad;
    private String complain;

    public String getService_time() {
        return service_time;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getComplain() {
        return complain;
    }

    public void setComplain(String complain) {
        this.complain = complain;
    }
}
