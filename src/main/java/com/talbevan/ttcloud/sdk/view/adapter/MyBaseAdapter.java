/*
 * Abstract BaseAdapter that keeps its rows in the public mDatas list and answers getCount from it,
 * leaving the other BaseAdapter methods to subclasses. The helpers replace, prepend or append rows
 * and then redraw the list.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import android.widget.BaseAdapter;

import com.talbevan.ttcloud.sdk.R;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class MyBaseAdapter<E> extends BaseAdapter {

    public List<E> mDatas = new ArrayList<>();

    /**
     * Glide options shared with subclasses: centre crop, one placeholder for both loading and
     * error, automatic disk caching, memory cache on and high priority.
     */
    RequestOptions options_common = new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.tsd_all_place)
            .error(R.drawable.tsd_all_place)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .skipMemoryCache(false)
            .priority(Priority.HIGH);

    public void refreshData(List<E> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Inserts the new rows ahead of the existing ones, keeping their order.
     */
    public void refreshDataNotClear(List<E> list) {
        mDatas.addAll(0, list);
        notifyDataSetChanged();
    }

    public void refreshDataNotClear(List<E> list, E top) {

    }

    /**
     * A non-null top is inserted at index 0 of the caller's own list before copying, so the caller
     * sees that change and the list must be modifiable.
     */
    public void firstLoad(List<E> list, E top) {
        mDatas.clear();
        if (top != null) {
            list.add(0, top);
        }
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void firstLoad(List<E> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void loadMoreData(List<E> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }
}
