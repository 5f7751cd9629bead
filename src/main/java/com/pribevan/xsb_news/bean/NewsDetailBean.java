/*
 * News detail data holding only the document title, doc_title.
 */
package com.pribevan.xsb_news.bean;

public class NewsDetailBean {
    public String doc_title;
}
