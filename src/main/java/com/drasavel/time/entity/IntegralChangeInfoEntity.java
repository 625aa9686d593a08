/*
 * Data holder for balance, rate and minimum-amount values, all kept as strings, plus an int flag
 * and a list of nested BankBean entries. It only stores and returns what it is given, so any
 * numeric work needs parsing by the caller.
 */
package com.drasavel.time.entity;

import java.util.List;

/**
 * 收益提现
 */
public class IntegralChangeInfoEntity {

    /**
     * 余额
     */
    private String balance;
    /**
     * 税率
     */
    private String tax_ratio;
    /**
     * 最低提现金额
     */
    private String min_putforward;
    /**
     * 是否设置过提现密码
     */
    private int is_set_psw;
    /**
     * 慈善基金费率
     */
    private String charity_rate;
    private String time_desc;
    /**
     * 支付宝提现手续费率
     */
    private String ali_ratio;

    /**
     * Stays null until set; getBank returns this same list object, so changes made through it show
     * up here.
     */
    private List<BankBean> bank;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Rates come back as raw strings, and callers must parse them before any calculation.
     */
    public String getTax_ratio() {
        return tax_ratio;
    }

    public void setTax_ratio(String tax_ratio) {
        this.tax_ratio = tax_ratio;
    }

    public String getMin_putforward() {
        return min_putforward;
    }

    public void setMin_putforward(String min_putforward) {
        this.min_putforward = min_putforward;
    }

    /**
     * is_set_psw is an int rather than a boolean and reads 0 when it was never set.
     */
    public int getIs_set_psw() {
        return is_set_psw;
    }

    public void setIs_set_psw(int is_set_psw) {
        this.is_set_psw = is_set_psw;
    }

    public List<BankBean> getBank() {
        return bank;
    }

    public void setBank(List<BankBean> bank) {
        this.bank = bank;
    }

    public String getCharity_rate() {
        return charity_rate;
    }

    public void setCharity_rate(String charity_rate) {
        this.charity_rate = charity_rate;
    }

    public String getTime_desc() {
        return time_desc;
    }

    public void setTime_desc(String time_desc) {
        this.time_desc = time_desc;
    }

    public String getAli_ratio() {
        return ali_ratio;
    }

    public void setAli_ratio(String ali_ratio) {
        this.ali_ratio = ali_ratio;
    }

    /**
     * A static nested class, so it can be created without an outer instance. It holds one bank
     * entry's three strings and an int bank_id that is 0 until set.
     */
    public static class BankBean {

        private String bank_name;
        private String bank_card_account;
        private String bank_card_hold_username;
        private int bank_id;

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getBank_card_account() {
            return bank_card_account;
        }

        public void setBank_card_account(String bank_card_account) {
            this.bank_card_account = bank_card_account;
        }

        public String getBank_card_hold_username() {
            return bank_card_hold_username;
        }

        public void setBank_card_hold_username(String bank_card_hold_username) {
            this.bank_card_hold_username = bank_card_hold_username;
        }

        public int getBank_id() {
            return bank_id;
        }

        public void setBank_id(int bank_id) {
            this.bank_id = bank_id;
        }
    }
}
