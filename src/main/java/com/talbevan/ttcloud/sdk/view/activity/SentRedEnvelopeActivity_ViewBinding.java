/*
 * Attaches SentRedEnvelopeActivity's title, right button, refresh layout and recycler view to its
 * fields and wires the back button to back(). Each lookup is required, so the layout must contain
 * all five ids or the constructor throws. unbind() clears the fields and the listener, and only
 * once.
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

public class SentRedEnvelopeActivity_ViewBinding implements Unbinder {
  private SentRedEnvelopeActivity target;

  private View ibBackView;

  public SentRedEnvelopeActivity_ViewBinding(SentRedEnvelopeActivity target) {
    // The window's decor view serves as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SentRedEnvelopeActivity_ViewBinding(final SentRedEnvelopeActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btn_right = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btn_right'", Button.class);
    // The view with id refreshLayout is cast to the RefreshLayout interface, so it must implement
    // it.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SentRedEnvelopeActivity target = this.target;
    // Nulling target first makes a repeated unbind() throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.btn_right = null;
    target.mRefreshLayout = null;
    target.mRecyclerview = null;

    // Removing the listener releases the anonymous class that holds the activity.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
