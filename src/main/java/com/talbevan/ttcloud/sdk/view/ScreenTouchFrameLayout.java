/*
 * FrameLayout that hands each touch event dispatched to it to one optional listener before normal
 * dispatch to children continues. The listener only observes. It cannot consume or cancel the
 * event, because the return value always comes from the superclass.
 */
package com.talbevan.ttcloud.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ScreenTouchFrameLayout extends FrameLayout {


    private ScreenTouchListener mScreenTouchListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener is called before super, so it sees events even when a child consumes them.
        // A null listener means nothing observes.
        if (mScreenTouchListener != null)
            mScreenTouchListener.onScreenTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    public ScreenTouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScreenTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenTouchFrameLayout(Context context) {
        super(context);
    }

    public void setScreenTouchListener(ScreenTouchListener screenTouchListener) {
        mScreenTouchListener = screenTouchListener;
    }

    public interface ScreenTouchListener {

        /**
         * touch screen
         *
         * @param ev event
         */
        void onScreenTouch(MotionEvent ev);
    }
}
