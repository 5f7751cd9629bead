/*
 * Builds ServiceAdapter rows by hand, without a RecyclerView, as a list would: each position's
 * view type goes to onCreateViewHolder, and the holder is then bound at that position. The test
 * checks the row types the adapter reports, the footer it adds after the data, the dividers on
 * title rows, and which rows take clicks.
 */
package com.pribevan.xsb_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.FrameLayout;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_service.adapter.ServiceAdapter;
import com.pribevan.xsb_service.adapter.viewholder.ServiceViewHolder;
import com.pribevan.xsb_service.bean.ServiceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class ServiceAdapterTest {

    @Test
    public void footerTypesDividersAndClicks() {
        ServiceAdapter adapter = new ServiceAdapter();
        // Before setData there are no rows at all, not even the footer.
        assertEquals(0, adapter.getItemCount());
        adapter.setData(Arrays.asList(bean("A", true), bean("a1", false), bean("B", true)));
        // Three beans plus the footer make 4 rows, with the footer at position 3.
        assertEquals(4, adapter.getItemCount());
        // service_item_count is "4"
        assertEquals(ServiceAdapter.TYPE_ITEM_FOUR, adapter.getItemViewType(1));
        assertEquals(ServiceAdapter.TYPE_ITEM_LAST, adapter.getItemViewType(3));
        List<Object> clicked = new ArrayList<>();
        // The listener records name and position together, so a1 at position 1 appears as a11.
        adapter.setOnItemClickListener((v, item, position) -> clicked.add(item.name + position));
        // The parent only supplies a context and layout params for inflating; the test never adds
        // the rows to it.
        FrameLayout parent = new FrameLayout(XSBCoreApplication.getInstance());
        View[] rows = new View[4];
        for (int p = 0; p < 4; p++) {
            ServiceViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(p));
            adapter.onBindViewHolder(holder, p);
            rows[p] = holder.itemView;
        }
        // service_title_line is true: the first title row hides its divider; both lines show on later ones
        assertEquals(View.GONE, rows[0].findViewById(R.id.view_line).getVisibility());
        assertEquals(View.GONE, rows[0].findViewById(R.id.view_line_Top).getVisibility());
        assertEquals(View.VISIBLE, rows[2].findViewById(R.id.view_line).getVisibility());
        assertEquals(View.VISIBLE, rows[2].findViewById(R.id.view_line_Top).getVisibility());
        // Title rows 0 and 2 and the footer take no clicks; only the service row at position 1
        // does.
        assertFalse(rows[0].hasOnClickListeners() || rows[2].hasOnClickListeners() || rows[3].hasOnClickListeners());
        rows[1].performClick();
        assertEquals(Arrays.asList("a11"), clicked);
    }

    private static ServiceBean bean(String name, boolean isHeader) {
        ServiceBean bean = new ServiceBean();
        bean.name = name;
        bean.isHeader = isHeader;
        return bean;
    }
}
