/*
 * Connects an AttentionDialog to its inflated layout. The constructor looks up four views by id
 * and stores two of them in the dialog's ll_care and ll_cancel_care fields. It also routes a
 * debounced click on each of the four views to one dialog method. The view references are kept
 * here so that unbind can later detach each listener, and unbind may run only once.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talbevan.ttcloud.sdk.R;

public class AttentionDialog_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    private AttentionDialog target;

    private View llCareView;
    private View llCancelCareView;
    private View llCancelView;
    private View llReportView;

    /**
     * findRequiredView throws when the id is absent from source and puts the quoted description in
     * its message, so a layout missing any of the four ids fails here rather than on a click.
     */
    public AttentionDialog_ViewBinding(final AttentionDialog target, View source) {
        this.target = target;

        // Find required view by id
        View view = Utils.findRequiredView(source, R.id.ll_care, "field 'll_care' and method 'clickCare'");
        target.ll_care = Utils.castView(view, R.id.ll_care, "field 'll_care'", SuperTextView.class);
        llCareView = view;
        // The debouncing listener collapses rapid repeat taps before clickCare runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickCare();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_cancel_care, "field 'll_cancel_care' and method 'clickCancelCare'");
        target.ll_cancel_care = Utils.castView(view, R.id.ll_cancel_care, "field 'll_cancel_care'", SuperTextView.class);
        llCancelCareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickCancelCare();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_cancel, "method 'cancel'");
        llCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cancel();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_report, "method 'clickReport'");
        llReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Unlike the other three handlers, clickReport receives the clicked view.
                target.clickReport(view);
            }
        });
    }

    @Override
    public void unbind() {
        AttentionDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so from this point a second unbind throws.
        this.target = null;

        target.ll_care = null;
        target.ll_cancel_care = null;

        // Removing the anonymous handlers drops their captured reference to the dialog.
        llCareView.setOnClickListener(null);
        llCareView = null;
        llCancelCareView.setOnClickListener(null);
        llCancelCareView = null;
        llCancelView.setOnClickListener(null);
        llCancelView = null;
        llReportView.setOnClickListener(null);
        llReportView = null;
    }
}
