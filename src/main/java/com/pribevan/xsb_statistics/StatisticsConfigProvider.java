/*
 * Application-supplied keys, ids and URLs that the analytics channels are set up with.
 */
package com.pribevan.xsb_statistics;

/**
 * The values the analytics SDKs are set up with; the application provides them.
 */
public interface StatisticsConfigProvider {
    String getWMAppKey();

    String getWMAppUrl();

    String getSHWAnalyticsKey();

    long getWMAppId();

    String getAccountId();

    String getScDebugUrl();

    String getScReleaseUrl();
}
