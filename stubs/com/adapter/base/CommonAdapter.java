// Stand-in for the adapter base library's CommonAdapter: a list adapter over the caller's list, rows bound in convert
package com.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Collection;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final int layoutId;
    protected final List<T> data;

    public CommonAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clear() {
        data.clear();
    }

    public void addAll(Collection<? extends T> items) {
        data.addAll(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderHelper helper = convertView == null
                ? new ViewHolderHelper(LayoutInflater.from(context).inflate(layoutId, parent, false))
                : (ViewHolderHelper) convertView.getTag();
        convert(helper, getItem(position));
        return helper.convertView;
    }

    public abstract void convert(ViewHolderHelper helper, T item);
}
