/*
 * Wires the dialog's cancel and report views to its cancel() and report() methods through
 * debounced click listeners. Each view is kept so that unbind() can detach its listener.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class Report2ItemDialog_ViewBinding implements Unbinder {
    private Report2ItemDialog target;

    private View view7f08011a;
    private View view7f0803d2;

    public Report2ItemDialog_ViewBinding(Report2ItemDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id; the description string is used only
        // in that error message.
        view = Utils.findRequiredView(source, R.id.ll_cancel, "method 'cancel'");
        view7f08011a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.st_report, "method 'report'");
        view7f0803d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.report();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind() throws, because clearing target here makes this check fail on any
        // later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners releases the anonymous classes' hold on target.
        view7f08011a.setOnClickListener(null);
        view7f08011a = null;
        view7f0803d2.setOnClickListener(null);
        view7f0803d2 = null;
    }
}
