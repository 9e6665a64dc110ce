/*
 * Draws a one-pixel horizontal divider above every RecyclerView item except the one at adapter
 * position 0, in a colour parsed from a string. getItemOffsets reserves the gap and sets
 * mDividerHeight, and onDraw fills that gap.
 */
package com.talbevan.ttcloud.sdk.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RedEItemDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint;
    private float mDividerHeight;

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
     * colour fails at construction.
     */
    public RedEItemDecoration(String color) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor(color));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Position 0 gets no offset, so the first item sits flush at the top.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = 1;
            mDividerHeight = 1;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) != 0) {
                // mDividerHeight stays 0 until getItemOffsets has run for a non-first item, and
                // until then the rectangle has zero height.
                float top = child.getTop() - mDividerHeight;
                float left = parent.getPaddingLeft();
                float bottom = child.getTop();
                float right = parent.getWidth() - parent.getPaddingRight();
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
