/*
 * createFragment reads the name, nav_type and nav_parameter fields.
 */
package com.pribevan.xsb_news.bean;

/**
 * 新闻频道（导航）
 */
public class NewsTab {
    public int tab_type;
    public String code;
    public String name;
    public String nav_parameter;
    public String nav_type;
}
