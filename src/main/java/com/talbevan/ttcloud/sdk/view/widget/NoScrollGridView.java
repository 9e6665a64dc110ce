/*
 * A GridView that measures to the full height of all its rows instead of scrolling within a
 * limited height.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context, AttributeSet attrs){
        super(context, attrs);

    }

    public NoScrollGridView(Context context){
        super(context);
    }

    /**
     * 设置不滚动
     */

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)

    {

        // MeasureSpec keeps its mode in the top two bits, so shifting Integer.MAX_VALUE right by 2
        // gives the largest size that still fits. AT_MOST with that size lets the grid take as
        // much height as its rows need.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,

                View.MeasureSpec.AT_MOST);

        // Only the height spec is replaced; the parent's width constraint is passed through
        // unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
