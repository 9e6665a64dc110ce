/*
 * ViewPager whose paging can be switched off or filtered event by event through a
 * TouchInterceptor; a null interceptor allows every event. When an event is refused, onTouchEvent
 * and onInterceptTouchEvent both return false, so the pager neither scrolls nor takes the gesture
 * from its children.
 */
package com.zalsalin.railwifi.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
	
	private boolean scrollEnabled = true;  
	private TouchInterceptor touchListener =  null;
	
	public interface TouchInterceptor {
		public boolean allowTouch(MotionEvent event);
	}

	public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void setScrollEnable(boolean enable) {
    	this.scrollEnabled = enable;
    }
    
    public void setTouchListener(TouchInterceptor l) {
    	this.touchListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	if (scrollEnabled && (touchListener == null || touchListener.allowTouch(event)))
            return super.onTouchEvent(event);
    	else
    		return false;  
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
    	if (scrollEnabled && (touchListener == null || touchListener.allowTouch(event)))
            return super.onInterceptTouchEvent(event);
    	else
    		return false;  
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Asks the parent on every event not to intercept, so an enclosing scroll container cannot
        // take over a swipe meant for this pager.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }
}
