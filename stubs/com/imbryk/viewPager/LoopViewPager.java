// Stand-in for LoopingViewPager's LoopViewPager: the pager of a looping adapter, whose pages are the real items with a
// copy of the last one before the first and of the first one after the last
package com.imbryk.viewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LoopViewPager extends ViewPager {

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Maps a pager position onto 0..count-1 (position 0 is the copy of the last item). */
    public static int toRealPosition(int position, int count) {
        position = position - 1;
        if (position < 0) {
            position += count;
        } else if (count > 0) {
            position = position % count;
        }
        return position;
    }
}
