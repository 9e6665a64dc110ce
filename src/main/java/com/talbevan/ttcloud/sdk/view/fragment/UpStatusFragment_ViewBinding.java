/*
 * Finds UpStatusFragment's refresh layout and recycler view in the source view by id and stores
 * them in the fragment's fields. Utils.findRequiredViewAsType throws if either view is missing or
 * has the wrong type. unbind clears both fields.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UpStatusFragment_ViewBinding implements Unbinder {
    private UpStatusFragment target;

    public UpStatusFragment_ViewBinding(UpStatusFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", PowerfulRecyclerView.class);
    }

    @Override
    public void unbind() {
        UpStatusFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
