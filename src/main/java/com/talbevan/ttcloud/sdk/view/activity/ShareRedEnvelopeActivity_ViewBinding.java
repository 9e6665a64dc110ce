/*
 * Finds the activity's title, right button, refresh layout and list by ID, stores them in its
 * fields, and sends debounced back-button clicks to back(). unbind clears those fields and the
 * click listener, and may run only once per binding.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ShareRedEnvelopeActivity_ViewBinding implements Unbinder {
  private ShareRedEnvelopeActivity target;

  private View ibBackView;

  public ShareRedEnvelopeActivity_ViewBinding(ShareRedEnvelopeActivity target) {
    // Uses the window's decor view as the root for every ID lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ShareRedEnvelopeActivity_ViewBinding(final ShareRedEnvelopeActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btn_right = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btn_right'", Button.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
    ibBackView = view;
    // Butter Knife's debouncing listener ignores further clicks until its posted re-enable runs on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ShareRedEnvelopeActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.btn_right = null;
    target.mRefreshLayout = null;
    target.mRecyclerview = null;

    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
