/*
 * Holds one code string, read through a single getter.
 */
package com.drasavel.time.entity;

public class IsOpenEntity {

    private String code;

    public String getCode() {
        return code;
    }
}
