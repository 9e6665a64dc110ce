/*
 * Wires GetCashRecordActivity's view fields and its back button. The constructors look up each
 * view by id in the given root, which is the window's decor view by default, and clicks on the
 * back view call target.back(). unbind() undoes this and can succeed only once.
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

public class GetCashRecordActivity_ViewBinding implements Unbinder {
  private GetCashRecordActivity target;

  private View backView;

  public GetCashRecordActivity_ViewBinding(GetCashRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GetCashRecordActivity_ViewBinding(final GetCashRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has the wrong type, so
    // the layout must hold all four views.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btn_right = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btn_right'", Button.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
    backView = view;
    // The debouncing listener drops clicks that come too soon after one it has handled, so a
    // double tap runs back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    GetCashRecordActivity target = this.target;
    // A second unbind finds no target left and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.btn_right = null;
    target.mRecyclerview = null;
    target.mRefreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
