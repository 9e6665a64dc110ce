// Stand-in for the adapter helper library's ItemAdapter: the ViewHolderAdapter the item grids use
package com.adapter.helper;

import android.content.Context;

import java.util.List;

public abstract class ItemAdapter<T> extends ViewHolderAdapter<T> {

    public ItemAdapter(Context context, int layoutId, List<T> data) {
        super(context, layoutId, data);
    }
}
