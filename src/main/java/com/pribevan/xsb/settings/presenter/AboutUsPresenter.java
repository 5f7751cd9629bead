/*
 * Holds one int code for the settings page's update check.
 */
package com.pribevan.xsb.settings.presenter;

public class AboutUsPresenter {
    /** 设置页“检查更新”：让应用下载新版本 */
    public static final int SETTING_UPDATE_TYPE = 1002;
}
