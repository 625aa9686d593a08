/*
 * Wraps one agreement text string, exposed through a single getter.
 */
package com.drasavel.time.entity;

public class AgreementEntity {

    private String agreement;

    public String getAgreement() {
        return agreement;
    }
}
