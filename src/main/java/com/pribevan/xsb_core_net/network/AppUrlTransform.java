package com.pribevan.xsb_core_net.network;

/**
 * The app's url rewriting, handed out by the application's getAppUrlTransform.
 */
public interface AppUrlTransform {
}
