/*
 * One comment: the nick name and text that NewsCommentViewHolder shows.
 */
package com.pribevan.xsb_news_common.bean;

public class NewsCommentBean {
    public String nick_name;
    public String content;
}
