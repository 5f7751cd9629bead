/*
 * The service page. It requests the categorized service list, flattens it into header and service
 * rows for a grid, and keeps the tab strip in step. Clicking tab N scrolls the grid to the N-th
 * header row, and clicking a service opens its url. When opened with style "activity", it also
 * shows a title bar whose back button finishes the host activity.
 */
package com.pribevan.xsb_service.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.adapter.ServiceAdapter;
import com.pribevan.xsb_service.adapter.ServiceTabAdapter;
import com.pribevan.xsb_service.application.ServiceApplication;
import com.pribevan.xsb_service.bean.ServiceBean;
import com.pribevan.xsb_service.bean.ServiceTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务页：栏目标签和按栏目分组的服务列表
 */
public class ServiceFragment extends BaseTitleFragment {
    private static final int REQUEST_SERVICE_LIST = 1;

    private final ServiceTabAdapter tabAdapter = new ServiceTabAdapter();
    private final ServiceAdapter serviceAdapter = new ServiceAdapter();
    /**
     * Kept as a field because scrollToTab scrolls through it; it is set in onCreateView.
     */
    private GridLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.service_fragment, container, false);
        // 作为独立页面打开时显示标题栏和返回
        if (getArguments() != null && "activity".equals(getArguments().getString("style"))) {
            view.findViewById(R.id.service_title_bar).setVisibility(View.VISIBLE);
            view.findViewById(R.id.service_back).setOnClickListener(v -> getActivity().finish());
        }
        ViewPagerTabLayout tabLayout = view.findViewById(R.id.service_tab_layout);
        tabLayout.setAdapter(tabAdapter);
        // The tab strip reports the clicked tab's index, which scrollToTab matches against header
        // rows.
        tabLayout.setOnTabClickListener(this::scrollToTab);

        // The column count comes from a string resource; a non-integer value makes parseInt throw.
        final int spanCount = Integer.parseInt(getString(R.string.service_item_count));
        layoutManager = new GridLayoutManager(getContext(), spanCount);
        // 标题行和底部item占满一行
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = serviceAdapter.getItemViewType(position);
                // Headers and the footer take the whole row, and services take one column. With 4
                // columns, a header fills a row and services sit four to a row.
                return type == ServiceAdapter.TYPE_TITLE || type == ServiceAdapter.TYPE_ITEM_LAST ? spanCount : 1;
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.service_recycler);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(serviceAdapter);
        // The item's url goes to JumpUtils unchecked, header rows included, since headers have a
        // null url.
        serviceAdapter.setOnItemClickListener((v, item, position) -> JumpUtils.activityJump(v.getContext(), item.url));

        // Fires on every onCreateView, and the result arrives later at onServiceList.
        CreateTaskFactory.createTask(this, ServiceApplication.getServiceApi().getServiceList(), REQUEST_SERVICE_LIST);
        return view;
    }

    @MvpNetResult(netRequestCode = REQUEST_SERVICE_LIST)
    void onServiceList(List<ServiceTab> tabs) {
        // Each tab becomes a header bean named after its category, followed by its services. Tabs
        // A (2 services) and B (1) give [A, s1, s2, B, s3]. A null tab list gives an empty list,
        // and a tab with null services adds only its header.
        List<ServiceBean> beans = new ArrayList<>();
        if (tabs != null) {
            for (ServiceTab tab : tabs) {
                ServiceBean header = new ServiceBean();
                header.name = tab.category_name;
                header.isHeader = true;
                beans.add(header);
                if (tab.services != null) beans.addAll(tab.services);
            }
        }
        // The tabs get the raw list, which may be null, in the same order as the headers. That
        // shared order is what lets a tab index equal a header ordinal.
        tabAdapter.setTabs(tabs);
        serviceAdapter.setData(beans);
        serviceAdapter.notifyDataSetChanged();
    }

    /**
     * 滚动到第position个栏目的标题行
     */
    private void scrollToTab(int position) {
        List<ServiceBean> beans = serviceAdapter.getData();
        for (int i = 0, header = -1; i < beans.size(); i++) {
            // The counter advances only on headers, because of the short-circuit &&. On [A, s1,
            // s2, B, s3], position 1 matches at index 3, which is scrolled to the top. A position
            // past the last header scrolls nothing.
            if (beans.get(i).isHeader && ++header == position) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
