/*
 * An account with an id, stored through XSBCoreApplication's getAccount and setAccount.
 */
package com.pribevan.xsb_core_net.basebean;

public class Account {
    public String id;
}
