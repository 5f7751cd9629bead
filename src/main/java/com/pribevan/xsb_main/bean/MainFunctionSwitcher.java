/*
 * Two on/off feature switches; both are false until set.
 */
package com.pribevan.xsb_main.bean;

public class MainFunctionSwitcher {
    public boolean whiteblack;
    public boolean dfh_rank_switch;
}
