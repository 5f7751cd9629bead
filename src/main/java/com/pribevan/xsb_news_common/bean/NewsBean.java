/*
 * A news item as the list consumes it. list_type picks the row kind, list_pics feeds up to four
 * picture slots, and article_list nests further NewsBean items for child-list rows.
 */
package com.pribevan.xsb_news_common.bean;

import java.util.List;

public class NewsBean {
    public String title;
    public int list_type;
    public List<String> list_pics;
    /**
     * list_type 110: true loops the row's items.
     */
    public boolean cycle_carousel;
    /**
     * list_type 112: 0 loops the rows, 1 pages them vertically (marquee).
     */
    public int banner_style;
    /**
     * The items a horizontal, looper, marquee or banner row shows.
     */
    public List<NewsBean> article_list;
}
