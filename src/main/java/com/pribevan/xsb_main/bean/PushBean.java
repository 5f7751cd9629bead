/*
 * A push payload whose url AppHelper.handlePush opens; it is Serializable, so it can travel in
 * extras.
 */
package com.pribevan.xsb_main.bean;

import java.io.Serializable;

public class PushBean implements Serializable {
    public String url;
}
