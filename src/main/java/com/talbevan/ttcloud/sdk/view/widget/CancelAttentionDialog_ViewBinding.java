/*
 * Binds a CancelAttentionDialog's layout. The constructor finds st_cancel and st_ok by id, stores
 * st_cancel in the dialog's field, and sets a debounced click handler on each view. unbind clears
 * that field and removes both listeners, and it may be called only once.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talbevan.ttcloud.sdk.R;

public class CancelAttentionDialog_ViewBinding implements Unbinder {
    private CancelAttentionDialog target;

    private View stCancelView;
    private View stOkView;

    public CancelAttentionDialog_ViewBinding(final CancelAttentionDialog target, View source) {
        this.target = target;

        View view;
        // Find required view by id
        view = Utils.findRequiredView(source, R.id.st_cancel, "field 'st_cancel', method 'cancel', and method 'clickCancelCare'");
        target.st_cancel = Utils.castView(view, R.id.st_cancel, "field 'st_cancel'", SuperTextView.class);
        stCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // On each tap, cancel runs before clickCancelCare.
                target.cancel();
                target.clickCancelCare();
            }
        });

        view = Utils.findRequiredView(source, R.id.st_ok, "method 'clickCare'");
        stOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickCare();
            }
        });
    }

    @Override
    public void unbind() {
        CancelAttentionDialog target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.st_cancel = null;

        // Detaching the handlers drops their captured reference to the dialog.
        stCancelView.setOnClickListener(null);
        stCancelView = null;
        stOkView.setOnClickListener(null);
        stOkView = null;
    }
}
