/*
 * One service cell, or a synthetic category header marked by isHeader.
 */
package com.pribevan.xsb_service.bean;

/**
 * 服务，或栏目的标题行（isHeader）
 */
public class ServiceBean {
    public String name;
    public boolean isHeader;
    public String icon;
    public String url;
}
