/*
 * A base adapter over a list of items. It inflates every row from one layout, or from the view
 * type when no layout is given. On each bind it stores the row's item and position as view tags.
 * Its single click listener reads those tags, so a recycled view always reports the row it
 * currently shows. Subclasses only fill rows in setViewData, and override getViewHolder to use
 * their own holder type.
 */
package com.pribevan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items shown with one layout (or, without one, the view type as the layout); a row click
 * reaches the listener with the row's item and position, kept in the row's tags.
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseRecycleViewHolder> extends RecyclerView.Adapter<VH> {
    private List<T> data;
    private final int layoutId;
    protected OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter() {
        // A layoutId of 0 means each view type is itself used as the layout resource.
        this(0);
    }

    public BaseRecyclerAdapter(int layoutId) {
        this(new ArrayList<T>(), layoutId);
    }

    public BaseRecyclerAdapter(List<T> data, int layoutId) {
        // A null list becomes an empty list. Any other list is used as given, so the caller's
        // changes show up once the adapter is notified.
        this.data = data == null ? new ArrayList<T>() : data;
        this.layoutId = layoutId;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        // Does not notify the RecyclerView; the caller must call a notify method afterwards.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: with layoutId 0 and a getItemViewType that returns a layout id, each type
        // inflates its own layout.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId != 0 ? layoutId : viewType, parent, false);
        // One listener is attached when the view is created. Which item was clicked is read from
        // the tags at click time.
        itemView.setOnClickListener(this::onItemClick);
        return getViewHolder(itemView, viewType);
    }

    @SuppressWarnings("unchecked")
    protected VH getViewHolder(View itemView, int viewType) {
        // The unchecked cast is only valid when VH is BaseRecycleViewHolder itself; other holder
        // types need an override.
        return (VH) new BaseRecycleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        T item = data.get(position);
        holder.itemView.setTag(R.id.xsb_view_tag_item, item);
        holder.itemView.setTag(R.id.xsb_view_tag_item_position, position);
        setViewData(holder, item, position);
    }

    protected abstract void setViewData(VH holder, T item, int position);

    @SuppressWarnings("unchecked")
    public void onItemClick(View view) {
        Object position = view.getTag(R.id.xsb_view_tag_item_position);
        // A view clicked before it was ever bound has no position tag and is ignored.
        if (onItemClickListener != null && position != null) {
            onItemClickListener.onItemClick(view, view.getTag(R.id.xsb_view_tag_item), (Integer) position);
        }
    }
}
