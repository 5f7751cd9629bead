/*
 * A category name with its services, as returned by the list API.
 */
package com.pribevan.xsb_service.bean;

import java.util.List;

/**
 * 服务栏目
 */
public class ServiceTab {
    public String category_name;
    public List<ServiceBean> services;
}
