/*
 * Plain data for one bottom tab, with fields named after the keys of the home page configuration.
 */
package com.pribevan.mvp.news_title;

/**
 * 首页底部一个 tab 的配置（首页配置 config_json 的一项）
 */
public class MainTabBean {
    public String url;
    public String title_name;
    public int tabType;
    public boolean isStatusBarDark;
    public String tabName;
    public String tabColor_select;
    public String tabColor_default;
    public String tabImg_select;
    public String tabImg_default;
}
