/*
 * A plain holder for a main-function switcher response, with public fields and no behaviour;
 * callers read and write each field directly.
 */
package com.pribevan.xsb_main.bean;

import java.util.List;

public class MainFunctionSwitcherResponse
{
    public MainFunctionSwitcher app_feature;
    public int dynamic_new_message_flag;

    public int video_length_limit;
    public List<String> icons;
    public List<PushBean> pushBeans;
    public String dfh_rank_url;

}
