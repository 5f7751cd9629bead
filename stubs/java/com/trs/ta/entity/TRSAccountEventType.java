package com.trs.ta.entity;

/**
 * Stands in for the TRS analytics SDK's TRSAccountEventType (not served by any registry).
 */
public enum TRSAccountEventType {
    LOGIN, LOGOUT, MODIFY
}
