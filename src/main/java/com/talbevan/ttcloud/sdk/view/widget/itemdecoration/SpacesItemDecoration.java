package com.talbevan.ttcloud.sdk.view.widget.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space around list items: (horizontal, vertical), or (left/right, top/bottom, edge) where the
 * first and last item get the edge space on their outer side.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;
    private final int edge;

    public SpacesItemDecoration(int horizontal, int vertical) {
        this(horizontal, vertical, -1);
    }

    public SpacesItemDecoration(int horizontal, int vertical, int edge) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.edge = edge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.set(horizontal / 2, vertical / 2, horizontal / 2, vertical / 2);
        if (edge >= 0) {
            if (position == 0) {
                outRect.left = edge;
            }
            if (position == count - 1) {
                outRect.right = edge;
            }
        }
    }
}
