/*
 * Connects the activity's annotated fields to views found by id under a source view, and routes
 * clicks on three views to the activity's back() and clickInput(View). The one-argument
 * constructor uses the window's decor view as the source, so the activity's content view must be
 * set before binding. unbind() reverses the work: it nulls the fields and detaches the listeners,
 * and it can run only once.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FootPrintAllCommentActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; null means the bindings are already gone.
     */
    private FootPrintAllCommentActivity target;

    /**
     * The views that carry click listeners are kept so unbind can remove those listeners.
     */
    private View view2131297088;
    private View view2131296848;
    private View view2131297230;

    @UiThread
    public FootPrintAllCommentActivity_ViewBinding(FootPrintAllCommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FootPrintAllCommentActivity_ViewBinding(final FootPrintAllCommentActivity target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the quoted field when the id is
        // missing from the layout or the view has another type.
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_send, "field 'bottomLayout'",LinearLayout.class);
        target.emojLike = Utils.findRequiredViewAsType(source, R.id.emoj_like, "field 'emojLike'",ImageView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'",SmartRefreshLayout.class);
        target.comment = Utils.findRequiredViewAsType(source,R.id.et_comment2,"field 'comment'",EditText.class);
        target.sendTv = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'sendTv'",TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'tvNum'",TextView.class);
        target.editLl = Utils.findRequiredViewAsType(source, R.id.edit_ll, "field 'editLl'",LinearLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'",FrameLayout.class);
        target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'",TextView.class);
        // l_out is both a field and a click target, so it is looked up once as a View, cast for
        // the field and kept for the listener.
        View view = Utils.findRequiredView(source, R.id.l_out, "field 'l_out' and method 'back'");
        target.l_out = Utils.castView(view, R.id.l_out, "field 'l_out'", LinearLayout.class);
        view2131297088 = view;
        // Debouncing listeners drop a click that follows another too closely, so a double tap
        // calls back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        // ib_back has no field and is looked up only to attach the listener.
        view2131296848 = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
        view2131296848.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.back();
            }
        });
        view2131297230 = Utils.findRequiredView(source,R.id.ll_input,"method 'clickInput'");
        view2131297230.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickInput(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FootPrintAllCommentActivity target = this.target;
        // A second call fails here instead of working on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomLayout = null;
        target.emojLike = null;
        target.mRefreshLayout = null;
        target.comment = null;
        target.sendTv = null;
        target.tvNum = null;
        target.editLl = null;
        target.rootView = null;
        target.tv_location = null;
        target.l_out = null;
        // Removing the listeners drops the anonymous classes that hold a reference to the
        // activity.
        view2131297088.setOnClickListener(null);
        view2131297088 = null;
        view2131296848.setOnClickListener(null);
        view2131296848 = null;
        view2131297230.setOnClickListener(null);
        view2131297230 = null;
    }
}
