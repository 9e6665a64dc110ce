/*
 * Binds the detail fragment's mRecyclerView field to the layout view with the recyclerView id, and
 * unbind clears it again. The constructor needs the inflated layout as source; unbind may run only
 * once, since a second call throws IllegalStateException.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.PlaceHolderRecyclerView;

public class ActivityDetailFragment_ViewBinding implements Unbinder {
    private ActivityDetailFragment target;

    public ActivityDetailFragment_ViewBinding(ActivityDetailFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", PlaceHolderRecyclerView.class);
    }

    @Override
    public void unbind() {
        ActivityDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling target first makes any repeated unbind reach the exception above.
            this.target = null;
            target.mRecyclerView = null;
        }
    }
}
