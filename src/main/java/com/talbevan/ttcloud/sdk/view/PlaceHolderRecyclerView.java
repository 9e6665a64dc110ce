package com.talbevan.ttcloud.sdk.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView of the lists that show a placeholder while they are empty.
 */
public class PlaceHolderRecyclerView extends RecyclerView {

    public PlaceHolderRecyclerView(Context context) {
        super(context);
    }

    public PlaceHolderRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaceHolderRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
