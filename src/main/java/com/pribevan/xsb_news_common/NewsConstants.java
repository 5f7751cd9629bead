/*
 * Holds one news-list constant, read from the generated R class when the class initializes.
 */
package com.pribevan.xsb_news_common;

public class NewsConstants {
    /**
     * The list_type of the recommend header row; it is also that row's view type, so it is its layout.
     */
    public static final int LIST_TYPE_RECOMMEND_HEADER = R.layout.news_item_news_recommend_header;
}
