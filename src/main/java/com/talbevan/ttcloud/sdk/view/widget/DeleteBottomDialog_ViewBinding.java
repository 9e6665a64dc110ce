package com.talbevan.ttcloud.sdk.view.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

/**
 * Binds the delete and cancel entries of the sheet to DeleteBottomDialog.delete() and cancel().
 */
public class DeleteBottomDialog_ViewBinding implements Unbinder {
    private DeleteBottomDialog target;

    private View viewTvDelete;

    private View viewTvCancel;

    public DeleteBottomDialog_ViewBinding(final DeleteBottomDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'delete'");
        viewTvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delete();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewTvDelete.setOnClickListener(null);
        viewTvDelete = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
    }
}
