// Stand-in for the adapter base library's ViewHolderHelper (com.adapter.base): one inflated row, its views cached by id
package com.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class ViewHolderHelper {

    private final SparseArray<View> views = new SparseArray<View>();
    final View convertView;

    ViewHolderHelper(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public ViewHolderHelper setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
