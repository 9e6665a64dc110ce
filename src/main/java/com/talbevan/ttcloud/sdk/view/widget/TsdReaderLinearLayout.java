/*
 * A ColorRelativeLayout subclass that adds a public isIntercept flag, true at construction, and
 * overrides touch interception only to pass each event to the parent implementation, so
 * interception behaves exactly as in ColorRelativeLayout.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.talbevan.ttcloud.sdk.colorUi.widget.ColorRelativeLayout;

public class TsdReaderLinearLayout extends ColorRelativeLayout {

    public boolean isIntercept = true;
    public TsdReaderLinearLayout(Context context) {
        super(context);
    }

    public TsdReaderLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TsdReaderLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
