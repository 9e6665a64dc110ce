/*
 * A JZVideoPlayerStandard that reports whether the thumbnail image is being shown each time the
 * player sets the visibility of its controls.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JZVideoPlayerStandard;

public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {

    private VisibleListener mListener;

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface VisibleListener{
        void visible();
        void gone();
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
        if (thumbImg == View.VISIBLE){
            if (mListener != null){
                mListener.visible();
            }
        } else {
            if (mListener != null){
                mListener.gone();
            }
        }
    }

    public void setVisibleListener(VisibleListener listener){
        this.mListener = listener;
    }


}
