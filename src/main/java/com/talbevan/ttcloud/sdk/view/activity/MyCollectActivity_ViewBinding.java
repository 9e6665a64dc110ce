/*
 * Connects MyCollectActivity's view fields and click handlers to the views of its layout. The
 * one-argument constructor searches the activity window's decor view. Every lookup is required, so
 * a missing id or a view of the wrong type fails in the constructor. Clicks on ib_back, tv_delete
 * and btn_right call back(), delete() and btn_right() through debouncing listeners, and unbind()
 * clears all of it and may run only once.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class MyCollectActivity_ViewBinding implements Unbinder {
    private MyCollectActivity target;

    private View ibBackView;
    private View tvDeleteView;
    private View btnRightView;

    public MyCollectActivity_ViewBinding(MyCollectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each clickable view is also kept in its own field here, so that unbind can later remove its
     * listener.
     */
    public MyCollectActivity_ViewBinding(final MyCollectActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ib_back, "field 'ib_back' and method 'back'");
        target.ib_back = Utils.castView(view, R.id.ib_back, "field 'ib_back'", ImageButton.class);
        ibBackView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on a button
        // does not run its handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'delete'");
        target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        tvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delete();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'btn_right'");
        target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", Button.class);
        btnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_right();
            }
        });
        // fl_ok gets no click handler; the activity only shows or hides it.
        target.fl_ok = Utils.findRequiredViewAsType(source, R.id.fl_ok, "field 'fl_ok'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MyCollectActivity target = this.target;
        // A second call throws, because target is set to null right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.ib_back = null;
        target.tv_delete = null;
        target.btn_right = null;
        target.fl_ok = null;

        // Removing the listeners drops their captured reference to the activity.
        ibBackView.setOnClickListener(null);
        ibBackView = null;
        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;
        btnRightView.setOnClickListener(null);
        btnRightView = null;
    }
}
