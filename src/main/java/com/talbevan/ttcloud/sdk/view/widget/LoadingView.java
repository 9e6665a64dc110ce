/*
 * An overlay that shows one of three child panels (loading, empty, error) from its inflated layout
 * according to a State value, or hides itself entirely. Callers drive it through
 * notifyDataChanged, and a tap anywhere on it calls the retry listener only while it is in the
 * error state.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;

public class LoadingView extends FrameLayout implements View.OnClickListener {

    private OnRetryListener listener;

    /**
     * ing is loading, error and empty show their panels, and done hides the whole view.
     */
    public enum State{ing,error,done,empty}
    private State state;

    private View empty,loading,error;

    private ImageView iv_error;

    private TextView tv_1;
    private TextView tv_2;

    public LoadingView(Context context) {
        super(context);
        initializeView(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeView(context);
    }

    private void initializeView(Context context) {
        // The layout is inflated directly into this FrameLayout, so the findViewById calls below
        // search its children.
        LayoutInflater.from(context).inflate(R.layout.tsd_widget_loading_view,this);

        empty = findViewById(R.id.empty);
        loading = findViewById(R.id.loading);
        error = findViewById(R.id.error);

        iv_error = findViewById(R.id.iv_error);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);

        // The click listener is on the whole view, so a tap anywhere on it counts as a retry.
        this.setOnClickListener(this);

        // The view starts hidden until a caller reports another state.
        notifyDataChanged(State.done);
    }

    public void notifyDataChanged(State state){
        this.state = state;
        switch (state) {
            case ing:
                setVisibility(VISIBLE);
                loading.setVisibility(VISIBLE);
                empty.setVisibility(GONE);
                error.setVisibility(GONE);
                break;
            case empty:
                setVisibility(VISIBLE);
                loading.setVisibility(GONE);
                empty.setVisibility(VISIBLE);
                error.setVisibility(GONE);
                break;
            case error:
                setVisibility(VISIBLE);
                loading.setVisibility(GONE);
                empty.setVisibility(GONE);
                error.setVisibility(VISIBLE);
                break;
            case done:
                // done only hides the container and leaves the child panels as they were; the next
                // non-done state sets all three again.
                setVisibility(GONE);
                break;
        }
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.listener = listener;
    }

    public interface OnRetryListener{
        void onRetry();
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored unless the last reported state is error and a listener is set.
        if (listener != null && state == State.error)
            listener.onRetry();
    }
}
