/*
 * Connects AttentionPersonActivity to its layout with Butter Knife. The constructor finds the
 * title, list and refresh views and assigns them to the activity's fields. It also routes the back
 * and right buttons to back() and edit() through debouncing click listeners. The one-argument
 * constructor searches the activity's decor view, and unbind() clears those fields and listeners
 * and may run only once.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AttentionPersonActivity_ViewBinding implements Unbinder {
  private AttentionPersonActivity target;

  /**
   * Kept only so that unbind can detach the click listeners from these views.
   */
  private View ibBackView;

  private View btnRightView;

  public AttentionPersonActivity_ViewBinding(AttentionPersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AttentionPersonActivity_ViewBinding(final AttentionPersonActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field or method when the id is missing
    // or the view has a different type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", PowerfulRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'edit'");
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
  }

  @Override
  public void unbind() {
    AttentionPersonActivity target = this.target;
    // A second unbind throws instead of being ignored, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    ibBackView.setOnClickListener(null);
    ibBackView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
