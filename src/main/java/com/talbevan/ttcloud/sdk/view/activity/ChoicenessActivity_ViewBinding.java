/*
 * Binds ChoicenessActivity's recycler view and refresh layout to its fields and routes back-button
 * clicks to back(). The constructor does every lookup, so the views must already be in the layout.
 * unbind reverses it and may run only once.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChoicenessActivity_ViewBinding implements Unbinder {
  private ChoicenessActivity target;

  private View view2131296848;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's layout can be
   * found.
   */
  public ChoicenessActivity_ViewBinding(ChoicenessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChoicenessActivity_ViewBinding(final ChoicenessActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PowerfulRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
    view2131296848 = view;
    // The debouncing listener drops clicks that arrive too close together, so one tap does not
    // call back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ChoicenessActivity target = this.target;
    // A null target marks an instance that is already unbound, so a second unbind throws here
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mRefreshLayout = null;

    view2131296848.setOnClickListener(null);
    view2131296848 = null;
  }
}
