/*
 * Connects BlackListFragment's list, refresh layout and title fields to views in the given root.
 * It also wires the back button to the fragment's back method, which finishes the activity.
 * Utils.findRequiredView and findRequiredViewAsType throw when a required view is missing. unbind
 * undoes all of this, and only once.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BlackListFragment_ViewBinding implements Unbinder {
  private BlackListFragment target;

  private View ibBackView;

  public BlackListFragment_ViewBinding(final BlackListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", PowerfulRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
    // The back view is kept so unbind can remove its listener.
    ibBackView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap calls back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    BlackListFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTitle = null;

    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
