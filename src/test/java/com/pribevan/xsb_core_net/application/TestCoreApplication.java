/*
 * Fills the core's application hooks from static fields the tests set: getBaseUrl returns baseUrl,
 * and both intercept hooks add one to hooked and return intercept.
 */
package com.pribevan.xsb_core_net.application;

import com.core.network.BaseTask;

/** The app as the core's tests see it: a base url (the stand-in server's) and switchable intercepts. */
public class TestCoreApplication extends XSBCoreApplication {
    public static String baseUrl;
    public static boolean intercept;
    /**
     * volatile so a test's polling loop sees increments made by callbacks on other threads.
     */
    public static volatile int hooked;

    @Override
    public void onCreate() {
        super.onCreate();
        // Makes this object the instance that setInstance holds for the core.
        setInstance(this);
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public boolean errorCodeIntercept(String errorMsg, int errorCode) {
        hooked++;
        return intercept;
    }

    @Override
    public <V> boolean isInterceptResponse(BaseTask baseTask, V v, int resultCode, boolean isSuccess, Object... carry) {
        hooked++;
        return intercept;
    }
}
