/*
 * Data holder for limit_num, limit_cost and rule, all stored as strings, so the two limit values
 * must be parsed before any comparison or arithmetic.
 */
package com.drasavel.time.entity;

public class SendSetEntity {

    private String limit_num;
    private String limit_cost;
    private String rule;

    public String getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(String limit_num) {
        this.limit_num = limit_num;
    }

    public String getLimit_cost() {
        return limit_cost;
    }

    public void setLimit_cost(String limit_cost) {
        this.limit_cost = limit_cost;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
