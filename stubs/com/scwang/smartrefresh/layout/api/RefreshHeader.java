// Stand-in for SmartRefreshLayout 1.x RefreshHeader: the view above the content and its reactions to the pull
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    void onMoving(boolean isDragging, float percent, int offset, int height);

    void onRefreshing();

    /** Shows the result and returns how long (ms) it stays before the header closes. */
    int onFinish(boolean success);
}
