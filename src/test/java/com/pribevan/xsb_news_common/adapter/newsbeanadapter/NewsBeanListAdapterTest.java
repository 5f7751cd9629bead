/*
 * Drives NewsBeanListAdapter through a real RecyclerView in a Robolectric activity and checks
 * which view holder and layout each NewsBean gets. bean and pics build the beans that are handed
 * to the adapter. show lays out a list tall enough that every position has a bound holder, which
 * row then fetches by adapter position. The tests cover the comment rows placed ahead of the news
 * rows, the list_type to layout table in getNewsBeanLayoutType, and the backgrounds the adapter
 * picks for the first and last rows.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribevan.xsb_core_net.application.TestCoreApplication;
import com.pribevan.xsb_news_common.NewsConstants;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestCoreApplication.class)
public class NewsBeanListAdapterTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final RecyclerView list = new RecyclerView(activity);

    /**
     * Builds a bean with the given list_type and title; the children become article_list, which
     * horizontal, loop and marquee rows show as nested items.
     */
    static NewsBean bean(int listType, String title, NewsBean... children) {
        NewsBean bean = new NewsBean();
        bean.list_type = listType;
        bean.title = title;
        bean.article_list = new ArrayList<>(Arrays.asList(children));
        return bean;
    }

    /**
     * A bean titled p with the given list_pics; picture rows only depend on the slot count, so
     * empty strings do.
     */
    static NewsBean pics(int listType, String... pics) {
        NewsBean bean = bean(listType, "p");
        bean.list_pics = new ArrayList<>(Arrays.asList(pics));
        return bean;
    }

    /**
     * The list is measured 1080 px wide and 100000 px tall, so every row fits and is bound.
     * RecyclerView only keeps holders for laid-out positions, so without this row would return
     * null for the rows further down.
     */
    private void show(NewsBeanListAdapter adapter) {
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
    }

    private NewsBeanViewHolder row(int position) {
        return (NewsBeanViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEachKindOfRowWithCommentsFirst() {
        // banner_style 1 on list_type 112 selects the marquee holder, while 112 with no style gets
        // the plain vertical looper holder.
        NewsBean marquee = bean(112, "marquee", bean(0, "m0"), bean(0, "m1"));
        marquee.banner_style = 1;
        // cycle_carousel on list_type 110 selects the recommend loop holder.
        NewsBean loop = bean(110, "loop", bean(0, "l0"));
        loop.cycle_carousel = true;
        List<NewsBean> beans = Arrays.asList(pics(3, ""), pics(6, "", "", "", ""), bean(5, "horizontal", bean(0, "h0"), bean(0, "h1")),
                loop, bean(112, "looper", bean(0, "v0")), marquee, bean(113, "banner"), bean(1210, "local"),
                bean(1222, "recommend"), bean(NewsConstants.LIST_TYPE_RECOMMEND_HEADER, "header"), bean(2, "single"));
        NewsCommentBean comment = new NewsCommentBean();
        comment.content = "好";
        // With comments set and true as the second argument, position 0 is the comment header,
        // position 1 is the one comment, and the news beans start at position 2.
        NewsBeanListAdapter adapter = new NewsBeanListAdapter(activity, beans).setComment(Arrays.asList(comment), true);
        adapter.setCommentNum(9);
        List<Object> clicked = new ArrayList<>();
        adapter.setOnItemClickListener((view, item, position) -> clicked.add(item));
        show(adapter);

        assertTrue(row(0) instanceof NewsCommentHeaderViewHolder);
        // The header shows the count from setCommentNum, not the size of the comment list: 9
        // against 1.
        assertEquals("评论 (9)", text(row(0).itemView, R.id.tv_comment_count));
        assertEquals("好", text(row(1).itemView, R.id.tv_comment_content));
        Class<?>[] holders = {NewsThreePicViewHolder.class, NewsFourPicViewHolder.class, NewsHorizontalLayoutViewHolder.class,
                NewsHorizontalLayoutRecommendViewHolder.class, NewsLooperVerticalViewHolder.class, NewsLooperVerticalMarqueeViewHolder.class,
                NewsBannerViewHolder.class, NewsLocalNumberMoreViewHolder.class, NewsRecommendLocalNumberViewHolder.class,
                NewsRecommendHeaderViewHolder.class, NewsSinglePicViewHolder.class};
        // Bean i sits at row i + 2 because of the two comment rows, and every holder binds the
        // bean title into tv_title.
        for (int i = 0; i < holders.length; i++) {
            assertSame(holders[i], row(i + 2).getClass());
            assertEquals(beans.get(i).title, text(row(i + 2).itemView, R.id.tv_title));
        }
        // Row 4 is bean 2, the horizontal row; its nested list holds the two children, and child 1
        // shows h1.
        RecyclerView children = (RecyclerView) row(4).getView(R.id.xrv_item_news);
        assertEquals("h1", text(children.getChildAt(1), R.id.tv_title));
        // Row 7 is bean 5, the marquee; its second child m1 is in mtv_second_first.
        assertEquals("m1", text(row(7).itemView, R.id.mtv_second_first));

        // Row 12 is bean 10. A click on a nested child reaches the same listener with the child
        // bean, so the list ends up holding the top bean and then h1's bean.
        row(12).itemView.performClick();
        children.getChildAt(1).performClick();
        assertEquals(Arrays.asList(beans.get(10), beans.get(2).article_list.get(1)), clicked);
        // With false, the comments are left out of the list: 11 items, and position 1 is the
        // second news bean, the four-picture one.
        adapter.setComment(Arrays.asList(comment), false);
        assertEquals(11, adapter.getItemCount());
        assertEquals(R.layout.news_item_news_list_four_pic, adapter.getItemViewType(1));
        // An empty comment list with true still takes two rows, the header and an empty
        // placeholder: 11 + 2 = 13.
        adapter.setComment(new ArrayList<>(), true);
        assertEquals(13, adapter.getItemCount());
        assertEquals(R.layout.news_layout_news_detail_comment_empty, adapter.getItemViewType(1));
    }

    /**
     * The layout resource this returns is also the adapter's view type, as the getItemViewType
     * asserts above show.
     */
    static int type(NewsBean bean) {
        return NewsBeanListAdapter.getNewsBeanLayoutType(bean);
    }

    @Test
    public void listTypeToLayout() {
        // types[i] must map to layouts[i]; list types whose layout depends on other flags are
        // checked separately below.
        int[] types = {2, 5, 6, 104, 106, 107, 108, 111, 4, 220, 1220, 1, NewsConstants.LIST_TYPE_RECOMMEND_HEADER};
        int[] layouts = {R.layout.news_item_news_list_single_pic, R.layout.news_item_news_list_horizontal_layout,
                R.layout.news_item_news_list_four_pic, R.layout.news_item_news_list_single_topic, R.layout.news_item_news_list_single_activity,
                R.layout.news_item_news_list_single_live, R.layout.news_item_news_list_single_video, R.layout.news_item_news_list_single_videoalbum,
                R.layout.news_item_news_list_single_big_pic, R.layout.news_item_news_video_list_horizontal_layout,
                R.layout.news_item_news_localnumber_recommended_classification, R.layout.news_item_news_list_no_pic, R.layout.news_item_news_recommend_header};
        for (int i = 0; i < types.length; i++) {
            assertEquals(layouts[i], type(bean(types[i], "")));
        }
        // A null bean falls back to the no-picture layout.
        assertEquals(R.layout.news_item_news_list_no_pic, type(null));
        NewsBean loop = bean(110, ""), looper = bean(112, "");
        assertEquals(R.layout.news_item_news_list_horizontal_layout_viewpager_more_item, type(loop));
        assertEquals(R.layout.news_item_news_looper_vertical_layout, type(looper));
        loop.cycle_carousel = true;
        looper.banner_style = 2;
        assertEquals(R.layout.news_item_news_list_horizontal_recommend_loop, type(loop));
        assertEquals(R.layout.news_item_news_looper_vertical_marqee_layout, type(looper));
        // 三图: one or two pictures are padded to three slots, others are left alone
        NewsBean one = pics(3, "a"), two = pics(3, "a", "b"), none = pics(3), four = pics(3, "a", "b", "c", "d");
        // getNewsBeanLayoutType changes list_pics in place. For example, [a] becomes [a, "", ""].
        // Lists of zero or four pictures keep their size, yet all four beans still get the
        // three-picture layout.
        for (NewsBean bean : Arrays.asList(one, two, none, four)) {
            assertEquals(R.layout.news_item_news_list_three_pic, type(bean));
        }
        assertEquals(Arrays.asList("a", "", ""), one.list_pics);
        assertEquals(Arrays.asList("a", "b", ""), two.list_pics);
        assertEquals(0, none.list_pics.size());
        assertEquals(4, four.list_pics.size());
    }

    @Test
    public void backgroundsAtFirstAndLastRows() {
        // setFirstNeedRadios with a first bean of list_type 1220 gives that row the local-number
        // recommend background; the other rows keep the white border.
        NewsBeanListAdapter adapter = new NewsBeanListAdapter(activity, Arrays.asList(bean(1220, "a"), bean(1, "b"), bean(1, "c")))
                .setFirstNeedRadios(true);
        show(adapter);
        int[] radios = {R.drawable.news_bg_news_list_first_localnumber_recommend, R.drawable.bg_list_item_white_border, R.drawable.bg_list_item_white_border};
        for (int i = 0; i < 3; i++) {
            assertEquals(radios[i], shadowOf(row(i).itemView.getBackground()).getCreatedFromResId());
        }
        // setItemMargin gives the first and last rows their own backgrounds and collapses the last
        // row's view_line to height 0. With three rows, only row 1 keeps the plain border.
        adapter = new NewsBeanListAdapter(activity, Arrays.asList(bean(1, "a"), bean(1, "b"), bean(1, "c")));
        adapter.setItemMargin(true);
        show(adapter);
        int[] margin = {R.drawable.news_bg_news_list_first, R.drawable.bg_list_item_white_border, R.drawable.news_bg_news_list_last};
        for (int i = 0; i < 3; i++) {
            assertEquals(margin[i], shadowOf(row(i).itemView.getBackground()).getCreatedFromResId());
            assertEquals(i == 2, row(i).getView(R.id.view_line).getLayoutParams().height == 0);
        }
        // Margin mode also insets the rows, which shows as a positive left margin on row 0.
        assertTrue(((RecyclerView.LayoutParams) row(0).itemView.getLayoutParams()).leftMargin > 0);
    }
}
