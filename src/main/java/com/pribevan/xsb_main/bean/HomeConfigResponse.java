/*
 * Holds a list of MainTabBean entries in config_json.
 */
package com.pribevan.xsb_main.bean;

import com.pribevan.mvp.news_title.MainTabBean;

import java.util.List;

public class HomeConfigResponse {
    public List<MainTabBean> config_json;
}
