/*
 * A plain list of strings under the key bank, with one getter.
 */
package com.drasavel.time.entity;

import java.util.List;

public class BankListEntity {

    private List<String> bank;

    public List<String> getBank() {
        return bank;
    }
}
