/*
 * Checks MarqueeLayout, a two-row ticker over NewsBean titles in which the first row keeps item 0
 * while the second row steps through the rest. Each switch needs a draw to start the rows
 * scrolling and then about 4 s of main-looper time, which the tests advance with idleFor.
 * getShowFirstTextView and getShowSecondTextView return the views currently in sight, so text and
 * clicks are read through them after every switch.
 */
package com.pribevan.xsb_news_common.widget.marqee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MarqueeLayoutTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Built without attributes, so the layout's defaults apply.
     */
    final MarqueeLayout marquee = new MarqueeLayout(activity, null);

    static List<NewsBean> beans(String... titles) {
        List<NewsBean> beans = new ArrayList<>();
        for (String title : titles) {
            NewsBean bean = new NewsBean();
            bean.title = title;
            beans.add(bean);
        }
        return beans;
    }

    private String second() {
        return marquee.getShowSecondTextView().getText().toString();
    }

    @Test
    public void firstRowStaysSecondRowCycles() {
        List<NewsBean> data = beans("a", "b", "c");
        List<Object> clicked = new ArrayList<>();
        marquee.setOnItemClickListener((view, item, position) -> clicked.add(item));
        // The layout is attached to the activity before setList, so its views are in a window when
        // cycling starts.
        activity.setContentView(marquee);
        marquee.setList(data);
        assertEquals("a", marquee.getShowFirstTextView().getText().toString());
        assertEquals("b", second());
        List<String> shown = new ArrayList<>();
        // With items a, b and c, the second row goes from b to c, back to b and to c again. It
        // skips a, which stays on the first row.
        for (int i = 0; i < 3; i++) {
            // a draw starts the views' scrolling; short titles end it at once, then the rows switch
            marquee.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            shown.add(second());
        }
        assertEquals(Arrays.asList("c", "b", "c"), shown);
        assertEquals("a", marquee.getShowFirstTextView().getText().toString());
        // Clicks report the item each view shows now: c on the second row after the third switch,
        // and a on the first. The 1 s idle between the clicks runs anything the first click
        // posted.
        marquee.getShowSecondTextView().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        marquee.getShowFirstTextView().performClick();
        assertEquals(Arrays.asList(data.get(2), data.get(0)), clicked);
        // a new list after an odd number of switches shows in the views in sight
        marquee.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // A list given mid-cycle goes into the views now in sight, both fully opaque, so the new
        // items show without waiting for another switch.
        marquee.setList(beans("x", "y"));
        assertEquals("x y", marquee.getShowFirstTextView().getText() + " " + second());
        assertEquals(1f, marquee.getShowFirstTextView().getAlpha() * marquee.getShowSecondTextView().getAlpha(), 0);
    }

    @Test
    public void emptyAndSingleListsHideRowsAndDoNotRotate() {
        // An empty list hides both rows; a single item shows only the first row.
        marquee.setList(Collections.<NewsBean>emptyList());
        assertEquals(View.GONE, marquee.findViewById(R.id.ll_first).getVisibility());
        assertEquals(View.GONE, marquee.findViewById(R.id.ll_second).getVisibility());
        marquee.setList(beans("a"));
        assertEquals(View.VISIBLE, marquee.findViewById(R.id.ll_first).getVisibility());
        assertEquals(View.GONE, marquee.findViewById(R.id.ll_second).getVisibility());
        activity.setContentView(marquee);
        // With one item, a draw and 4 s start no switch, and the first row still shows a.
        marquee.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("a", marquee.getShowFirstTextView().getText().toString());
        // a switch still pending from a longer list is dropped when one item comes
        marquee.setList(beans("a", "b"));
        // Nothing is asserted here. The test passes as long as the switch pending 1.5 s into the
        // a, b cycle runs without throwing after the list has shrunk to one item.
        shadowOf(Looper.getMainLooper()).idle();
        marquee.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        marquee.setList(beans("a"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }
}
