/*
 * Plain data holder for two strings, rule and service_time, each with a getter and setter that do
 * no checks or conversion.
 */
package com.drasavel.time.entity;

public class AdLineEntity {

    private String rule;
    private String service_time;

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getService_time() {
        return service_time;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

}
