// Stand-in for the adapter helper library's CommonAdapter: a list adapter whose rows are bound in convert
package com.adapter.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = convertView == null
                ? new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
                : (ViewHolder) convertView.getTag();
        holder.position = position;
        convert(holder, getItem(position));
        return holder.getView();
    }

    public abstract void convert(ViewHolder helper, T item);

    public static class ViewHolder extends com.adapter.helper.ViewHolder {

        ViewHolder(View convertView) {
            super(convertView);
        }

        public <V extends View> V getView(int viewId) {
            return findView(viewId);
        }

        public ViewHolder setVisible(int viewId, boolean visible) {
            findView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public ViewHolder setTextColor(int viewId, int color) {
            ((TextView) findView(viewId)).setTextColor(color);
            return this;
        }

        public ViewHolder setBackgroundColor(int viewId, int color) {
            findView(viewId).setBackgroundColor(color);
            return this;
        }
    }
}
