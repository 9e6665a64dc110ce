/*
 * Binds UploadListFragment's title and list views by id and wires the back button to close, then
 * undoes all of it in unbind. The findRequired lookups throw if a view is missing from the layout.
 */
package com.talbevan.ttcloud.sdk.upload.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class UploadListFragment_ViewBinding implements Unbinder {
    private UploadListFragment target;

    private View ibBackView;

    public UploadListFragment_ViewBinding(final UploadListFragment target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        ibBackView = Utils.findRequiredView(source, R.id.ib_back, "method 'close'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not run close twice.
        ibBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        UploadListFragment target = this.target;
        // A second call to unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mRecyclerView = null;

        ibBackView.setOnClickListener(null);
        ibBackView = null;
    }
}
