/*
 * Supplies ViewPagerTabLayout with one tab view per ServiceTab, each showing the tab's
 * category_name as its title. setTabs replaces the list and refreshes the layout. getCount and
 * getPageTitle read from whatever list is current.
 */
package com.pribevan.xsb_service.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.view.RoundTextView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.bean.ServiceTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务栏目适配器
 */
public class ServiceTabAdapter extends ViewPagerTabLayout.TabAdapter {
    private List<ServiceTab> tabList = new ArrayList<>();

    /**
     * 初始化数据
     */
    public void setTabs(List<ServiceTab> tabList) {
        this.tabList = tabList;
        // A null list is replaced by an empty one, so getCount returns 0 rather than failing.
        if (this.tabList == null) this.tabList = new ArrayList<>();
        notifyDataSetChanged();
    }

    /***
     * 读取当前数据
     */
    public List<ServiceTab> getTabs() {
        // Returns the live list, not a copy.
        return tabList;
    }

    @Override
    public View initItemView(ViewGroup container, int position) {
        View itemview = LayoutInflater.from(container.getContext()).inflate(R.layout.service_list_item_tab_layout, container, false);
        RoundTextView textView = itemview.findViewById(R.id.tv_tab);
        // The text comes from getPageTitle, which is the tab's category_name.
        textView.setText(getPageTitle(position));
        return itemview;
    }


    /**
     * Return the number of views available.
     */
    @Override
    public int getCount() {
        return tabList != null ? tabList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabList != null ? tabList.get(position).category_name : "";
    }

}
