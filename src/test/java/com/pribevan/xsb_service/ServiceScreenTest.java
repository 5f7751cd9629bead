/*
 * Runs the service screen against the server in ServiceTestApp, whose list holds three categories
 * and 24 services. awaitList polls until the adapter has all 28 rows, tabs reads the tab strip
 * inside service_tab_layout, and addFragment hosts ServiceFragment in a plain FragmentActivity
 * with no arguments. The tests check the grid and its span sizes, that a tab scrolls to its
 * category's title, and that a service row starts a web intent. They also check that the title bar
 * shows only in ServiceActivity and that a failed load leaves the list and the tabs empty.
 */
package com.pribevan.xsb_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.standin.StandInServer;
import com.pribevan.xsb_service.activities.ServiceActivity;
import com.pribevan.xsb_service.activities.ServiceActivity_LayoutAnn;
import com.pribevan.xsb_service.fragment.ServiceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class ServiceScreenTest {

    @Test
    public void activityShowsCategoriesGridAndTitleBar() throws Exception {
        ServiceActivity activity = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        // ServiceActivity hosts the fragment's view under the id serviceFragment, and everything
        // else is looked up from it.
        View root = activity.findViewById(R.id.serviceFragment);
        RecyclerView list = awaitList(root);
        ViewGroup tabs = tabs(root);
        // There is one tab per category; tab 1 is the second category.
        assertEquals(3, tabs.getChildCount());
        assertEquals("政务办事", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.service_title_bar).getVisibility());
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        assertEquals(4, grid.getSpanCount());
        // title row 9 (second category) and the footer 27 span the row, services one cell
        GridLayoutManager.SpanSizeLookup spans = grid.getSpanSizeLookup();
        // Position 9 is the second title because the first category's eight services take
        // positions 1 to 8.
        assertEquals("4 1 4", spans.getSpanSize(9) + " " + spans.getSpanSize(10) + " " + spans.getSpanSize(27));
        assertEquals("政务办事", ((TextView) list.findViewHolderForAdapterPosition(9).itemView
                .findViewById(R.id.rtv_service_title)).getText().toString());
        // without a swipe-back view, the constructor that leaves attaching to its caller inflates the layout
        assertEquals(R.id.serviceFragment, new ServiceActivity_LayoutAnn(activity, R.id.serviceFragment, null).getView().getId());
    }

    @Test
    public void tabScrollsToItsTitleAndServiceOpensItsUrl() throws Exception {
        ServiceActivity activity = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        View root = activity.findViewById(R.id.serviceFragment);
        RecyclerView list = awaitList(root);
        tabs(root).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click scrolls so that the category's title is the top row: position 9 for tab 1.
        assertEquals(9, ((GridLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        // Row 10 is the first service of the second category. Its page is service/8.html on the
        // server, opened through an intent that names no package.
        assertEquals(ServiceTestApp.server.url() + "service/8.html", web.getDataString());
        assertNull(web.getPackage());
    }

    @Test
    public void fragmentWorksInAnyActivityWithoutArguments() throws Exception {
        View root = addFragment();
        awaitList(root);
        assertEquals(3, tabs(root).getChildCount());
        // Outside ServiceActivity, the title bar is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.service_title_bar).getVisibility());
    }

    @Test
    public void failedLoadLeavesScreenEmpty() throws Exception {
        // A reply with code 1 counts as a failed load.
        ServiceTestApp.server.route(ServiceRoutes.LIST, c -> StandInServer.Reply.ok("{\"code\":1,\"message\":\"维护中\"}"));
        View root = addFragment();
        RecyclerView list = root.findViewById(R.id.service_recycler);
        // Waits up to 2 s for the request to reach the server, then 200 ms more for the reply
        // before the main looper runs its callbacks.
        for (int i = 0; i < 100 && ServiceTestApp.server.calls.isEmpty(); i++) Thread.sleep(20);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // A single call means the failed load is not retried.
        assertEquals(1, ServiceTestApp.server.calls.size());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, tabs(root).getChildCount());
    }

    private static View addFragment() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ServiceFragment fragment = new ServiceFragment();
        // commitNow builds the fragment's view before getView is read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private static ViewGroup tabs(View root) {
        // The tab views sit in the first child of service_tab_layout, not directly in it.
        return (ViewGroup) ((ViewGroup) root.findViewById(R.id.service_tab_layout)).getChildAt(0);
    }

    private static RecyclerView awaitList(View root) throws InterruptedException {
        RecyclerView list = root.findViewById(R.id.service_recycler);
        // 3 title rows, 24 services and the footer
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != 28; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(28, list.getAdapter().getItemCount());
        return list;
    }
}
