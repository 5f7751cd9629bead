/*
 * Rows whose bean carries an article_list, shown in the row's own RecyclerView with one title per
 * child item.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * A row that shows the bean's child list (article_list) in its own RecyclerView.
 */
public class NewsChildListViewHolder extends NewsBeanViewHolder {
    RecyclerView xrv_item_news;

    public NewsChildListViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        // Looked up once here and reused on every bind.
        xrv_item_news = (RecyclerView) getView(R.id.xrv_item_news);
    }

    @Override
    public void bindData(int position, Object data) {
        super.bindData(position, data);
        // A fresh adapter is built on each bind over this bean's article_list, so a recycled row
        // never shows the previous bean's children.
        BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder> children = new BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder>(((NewsBean) data).article_list, R.layout.news_item_news_child) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, NewsBean item, int position) {
                holder.setText(R.id.tv_title, item.title);
            }
        };
        // Child clicks go to onChildClick, which hands them to the row listener, or else to the
        // list adapter.
        children.setOnItemClickListener(this::onChildClick);
        xrv_item_news.setAdapter(children);
    }
}
