package com.trs.ta.entity;

/**
 * Stands in for the TRS analytics SDK's TRSUserAccount (not served by any registry): an account id
 * and name.
 */
public final class TRSUserAccount {

    public final String id;
    public String name;

    public TRSUserAccount(String id) {
        this.id = id;
    }

    public TRSUserAccount name(String name) {
        this.name = name;
        return this;
    }
}
