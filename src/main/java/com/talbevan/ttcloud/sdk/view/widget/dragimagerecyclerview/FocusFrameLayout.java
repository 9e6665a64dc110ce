/*
 * A square grid cell with a focus zoom: measuring passes the width spec as the height spec too, so
 * height follows width. setFocus(true) animates scaleX and scaleY from 1.0 to 1.22 over 200 ms and
 * setFocus(false) from 1.22 back to 1.0. Private helpers also swap the cell size between the
 * long-click and normal dimensions and run cached view animations.
 */
package com.talbevan.ttcloud.sdk.view.widget.dragimagerecyclerview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.talbevan.ttcloud.sdk.R;

public class FocusFrameLayout extends FrameLayout {
    private Animation scaleSmallAnimation;
    private Animation scaleBigAnimation;

    public FocusFrameLayout(Context context) {
        super(context);
    }

    public FocusFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact 100 px width spec the cell is measured 100 by 100, whatever height the
        // parent offers.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setFocus(boolean f) {
        playZoomAnim(f);
    }

    private void playZoomAnim(boolean zoomIn) {
        // Start values are fixed, so a call during the opposite animation jumps to its own start
        // value instead of continuing from the current scale.
        ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(this, "scaleX", zoomIn ? 1.0f : 1.22f, zoomIn ? 1.22f : 1.0f);
        ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(this, "scaleY", zoomIn ? 1.0f : 1.22f, zoomIn ? 1.22f : 1.0f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(200);
        animSet.play(scaleAnimationX).with(scaleAnimationY);
        animSet.start();
    }

    /**
     * 每次背景变化 需要修改item 的宽度
     *
     * @param flag
     */
    private void changeLayoutParams(boolean flag) {
        // Width and height both take the long-click size when flag is true, else the normal image
        // size; the cast requires the cell's parent to use GridLayoutManager.
        int size = CommonUtils.getPixelById(flag ? R.dimen.post_article_img_long_click_height : R.dimen.post_article_img_height);
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        setLayoutParams(layoutParams);
        requestLayout();
    }

    private void zoomIn() {
        // Each animation is loaded on first use and reused by later calls.
        if (null == scaleSmallAnimation) {
            scaleSmallAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale_small);
        }
        startAnimation(scaleSmallAnimation);
    }

    private void zoomOut() {
        if (null == scaleBigAnimation) {
            scaleBigAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale_big);
        }
        startAnimation(scaleBigAnimation);
    }
}
