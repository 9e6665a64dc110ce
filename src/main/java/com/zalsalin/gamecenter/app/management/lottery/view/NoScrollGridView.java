/*
 * GridView that measures itself tall enough to show every row at once, for use inside a container
 * that does the scrolling; the width spec is passed on unchanged.
 */
package com.zalsalin.gamecenter.app.management.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with an unbounded height so all rows are laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits and has only 30 bits for the size; AT_MOST lets GridView report the full height of
        // its rows.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
