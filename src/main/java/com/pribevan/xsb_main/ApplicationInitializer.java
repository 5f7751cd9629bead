package com.pribevan.xsb_main;

/**
 * Static holder for init, which receives the XSBApplication instance.
 */
public class ApplicationInitializer {

    public static void init(XSBApplication application){
    }
}
