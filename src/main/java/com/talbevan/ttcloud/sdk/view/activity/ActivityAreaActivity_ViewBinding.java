/*
 * Binds the activity's views and back button. The constructor looks up the refresh layout and list
 * by id, stores them in the activity's fields, and forwards debounced back-button clicks to the
 * activity's onClick, which closes it. unbind undoes this once; a second call throws.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.PlaceHolderRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityAreaActivity_ViewBinding implements Unbinder {
    private ActivityAreaActivity target;

	private View ivBackView;

	@UiThread
    public ActivityAreaActivity_ViewBinding(ActivityAreaActivity target) {
        // Uses the window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityAreaActivity_ViewBinding(final ActivityAreaActivity target, View source) {
        this.target = target;

        // A required lookup fails, naming the quoted field, if the layout lacks the id or the view
        // has another type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_area_list, "field 'mRecyclerView'", PlaceHolderRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        // Kept so unbind can detach the listener.
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityAreaActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
