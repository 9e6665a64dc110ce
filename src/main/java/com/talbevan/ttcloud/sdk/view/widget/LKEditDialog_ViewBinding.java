/*
 * Generated ButterKnife binder for LKEditDialog: the constructor finds the send view, root layout
 * and edit text in the inflated layout, assigns them to the dialog's package-private fields and
 * routes send clicks to tv_send(). unbind() reverses all of it.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class LKEditDialog_ViewBinding implements Unbinder {
    private LKEditDialog target;

    private View tvSendView;

    public LKEditDialog_ViewBinding(final LKEditDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, quoting the description string, if the layout has no view with
        // this id.
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'tv_send'");
        target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
        tvSendView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap doesn't publish
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v) {
                target.tv_send();
            }
        });
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'rootLayout'",LinearLayout.class);
        target.comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'comment'", EditText.class);

    }

    @Override
    public void unbind() {
        LKEditDialog target = this.target;
        // A second unbind() call fails fast instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        this.target = null;
        target.tv_send = null;
        target.rootLayout = null;
        target.comment = null;

        // The stored view reference lets its click listener be removed, so the view no longer
        // calls back into the dialog.
        tvSendView.setOnClickListener(null);
        tvSendView = null;

    }
}
