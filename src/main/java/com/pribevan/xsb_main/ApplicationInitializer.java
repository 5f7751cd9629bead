/*
 * Passes the given application to XSBCoreApplication.setInstance, which stores it statically for
 * later use.
 */
package com.pribevan.xsb_main;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

public class ApplicationInitializer {

    public static void init(XSBApplication application){
        XSBCoreApplication.setInstance(application);
    }
}
