/*
 * Binds UserTagActivity's views from a layout root and routes clicks on the pass and selector
 * buttons to onViewClicked. The one-argument constructor looks views up in the window's decor
 * view, so the activity's content must already be set. unbind clears the activity's view fields
 * and both click listeners, and a second call throws.
 */
package com.talbevan.ttcloud.sdk.module.usertag;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class UserTagActivity_ViewBinding implements Unbinder {
    private UserTagActivity target;

    private View passView;
    private View selectorView;

    public UserTagActivity_ViewBinding(UserTagActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserTagActivity_ViewBinding(final UserTagActivity target, View source) {
        this.target = target;

        View view;
        // The found view is kept in passView so unbind can detach its listener. The description
        // string only names the field and method in the error raised when the id is absent from
        // the layout.
        view = Utils.findRequiredView(source, R.id.user_tag_pass, "field 'userTagPass' and method 'onViewClicked'");
        target.userTagPass = Utils.castView(view, R.id.user_tag_pass, "field 'userTagPass'", TextView.class);
        passView = view;
        // Debounced listener: a repeat click that arrives before the main thread's next message is
        // dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.userTagTitle = Utils.findRequiredViewAsType(source, R.id.user_tag_title, "field 'userTagTitle'", TextView.class);
        target.tagListView = Utils.findRequiredViewAsType(source, R.id.tag_list_view, "field 'tagListView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.user_tag_selector, "field 'userTagSelector' and method 'onViewClicked'");
        target.userTagSelector = Utils.castView(view, R.id.user_tag_selector, "field 'userTagSelector'", TextView.class);
        selectorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        UserTagActivity target = this.target;
        // Clearing target first is what makes a repeated unbind throw rather than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userTagPass = null;
        target.userTagTitle = null;
        target.tagListView = null;
        target.userTagSelector = null;

        passView.setOnClickListener(null);
        passView = null;
        selectorView.setOnClickListener(null);
        selectorView = null;
    }
}
