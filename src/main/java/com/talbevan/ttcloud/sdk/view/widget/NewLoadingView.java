/*
 * A white full-cover overlay that starts in the loading state with a rotating image and switches
 * among loading, empty and error panels, or hides itself, as notifyDataChanged is called. Touches
 * are consumed so content beneath it doesn't react, and only the tv_2 text starts a retry, and
 * only in the error state.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;

public class NewLoadingView extends FrameLayout implements View.OnClickListener {

    private OnRetryListener listener;

    public enum State{ing,error,done,empty}
    private State state;

    private View empty,loading,error;

    private ImageView loadingImg;

    private TextView tv_1;

    private TextView tv_2;

    private Animation animation;

    public NewLoadingView(Context context) {
        super(context);
        initializeView(context);
    }

    public NewLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
    }

    public NewLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeView(context);
    }

    private void initializeView(Context context) {

        // The opaque white background hides whatever sits behind the overlay.
        setBackgroundColor(Color.WHITE);

        LayoutInflater.from(context).inflate(R.layout.new_loading_view,this);

        empty = findViewById(R.id.empty);
        loading = findViewById(R.id.loading);
        error = findViewById(R.id.error);

        loadingImg = findViewById(R.id.loading_img);

        // One Animation object is loaded once and restarted each time the state returns to ing.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_animation);
        loadingImg.startAnimation(animation);

        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);

        // Unlike LoadingView, only tv_2 is clickable, not the whole overlay.
        tv_2.setOnClickListener(this);
        // A new instance is visible and animating from the start.
        notifyDataChanged(State.ing);
    }

    public void notifyDataChanged(State state){
        this.state = state;
        switch (state) {
            // The rotation is restarted here because the other states clear it.
            case ing:
                setVisibility(VISIBLE);
                loadingImg.startAnimation(animation);
                loading.setVisibility(VISIBLE);
                empty.setVisibility(GONE);
                error.setVisibility(GONE);
                break;
            case empty:
                setVisibility(VISIBLE);
                loading.setVisibility(GONE);
                // The animation is cleared whenever the loading panel is hidden, so the image
                // doesn't keep animating while out of view.
                loadingImg.clearAnimation();
                empty.setVisibility(VISIBLE);
                error.setVisibility(GONE);
                break;
            case error:
                setVisibility(VISIBLE);
                loading.setVisibility(GONE);
                loadingImg.clearAnimation();;
                empty.setVisibility(GONE);
                error.setVisibility(VISIBLE);
                break;
            case done:
                // done hides the container and stops the animation but leaves the child panels'
                // visibility unchanged.
                setVisibility(GONE);
                loadingImg.clearAnimation();;
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true regardless of the superclass result claims every touch on the overlay, so
        // views underneath never receive it while it is visible.
        super.onTouchEvent(event);
        return true;
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.listener = listener;
    }

    public interface OnRetryListener{
        void onRetry();
    }

    @Override
    public void onClick(View v) {
        // A retry needs both a listener and the error state; taps in other states do nothing.
        if (listener != null && state == State.error)
            listener.onRetry();
    }
}
