/*
 * Base for map marker view holders. bindDataToViewHolder inflates the subclass layout into a
 * detached view, then calls findViews and bindViews in that order, and callers take the result
 * from getConvertView. onClick tags views with the current marker and forwards touches to the
 * listener given to setOnTouchListener, so that listener must be set before the first touch.
 */
package com.se.business.viewholder;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.se.business.listener.MarkerOnTouchListener;
import com.se.business.markerview.PicMarkerView;

/**
 * Marker的基础类
 *
 * @param <D> Marker对应的数据
 */
public abstract class BaseMarkerViewHolder<D> {
    public static final int SINGLE_TYPE_POI_MARKER = 1;
    public static final int MORE_TYPES_POI_MARKER = 2;
    PicMarkerView mMarker;
    View mConvertView;
    ViewGroup mParent;
    MarkerOnTouchListener onTouchListener;

    public void bindDataToViewHolder(ViewGroup parent, PicMarkerView marker, D bean) {
        mParent = parent;
        mMarker = marker;

        // attachToRoot is false, so the view is not added to parent; parent only supplies the
        // context and the layout params.
        mConvertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        if (mConvertView != null) {
            findViews();
            bindViews(bean);
        }
    }

    <T extends View> T findViewById(int resId) {
        // Returns null before inflation or when the id is missing. The cast is unchecked, so a
        // wrong target type fails with ClassCastException at the caller's assignment.
        if (mConvertView == null) {
            return null;
        }
        View rsv = mConvertView.findViewById(resId);
        if (rsv == null) {
            return null;
        } else {
            return (T) rsv;
        }
    }

    /**
     * 设置图标布局
     */
    abstract int getLayoutId();

    /**
     * 设置findview
     */
    abstract void findViews();

    /**
     * viewModel的data的绑定
     */
    abstract void bindViews(D bean);

    /**
     * 返回ViewHolder类型
     */
    abstract int getViewHolderType();

    public View getConvertView() {
        return mConvertView;
    }

    public void onClick(View view, final int clickStatus) {
        if (view != null) {
            // The tag is read back on touch, so mMarker must already be set when binding runs, as
            // bindDataToViewHolder ensures.
            view.setTag(mMarker);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (v.getTag() != null && v.getTag() instanceof PicMarkerView) {
                        mMarker = (PicMarkerView) v.getTag();
                        onTouchListener.onTouchPicMarkerView(mMarker, clickStatus);
                    }
                    // Returning false does not consume the event, so the view's own touch handling
                    // still runs after the listener call.
                    return false;
                }
            });
        }
    }

    public void setOnTouchListener(MarkerOnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    public MarkerOnTouchListener getOnTouchListener() {
        return onTouchListener;
    }
}
