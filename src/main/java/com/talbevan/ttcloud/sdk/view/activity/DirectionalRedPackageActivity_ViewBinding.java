/*
 * Binds DirectionalRedPackageActivity's title text and list from its view tree by id, and routes
 * clicks on iv_close to the activity's close method. On unbind it nulls the fields and removes the
 * close listener. Unbind works once; a second call throws IllegalStateException.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;

public class DirectionalRedPackageActivity_ViewBinding implements Unbinder {
  private DirectionalRedPackageActivity target;

  /**
   * Kept so unbind can remove the click listener it installed on iv_close.
   */
  private View closeView;

  public DirectionalRedPackageActivity_ViewBinding(DirectionalRedPackageActivity target) {
    // Lookups start at the decor view of the activity window.
    this(target, target.getWindow().getDecorView());
  }

  public DirectionalRedPackageActivity_ViewBinding(final DirectionalRedPackageActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The recylerView id must resolve to a PowerfulRecyclerView, or binding fails.
    target.recylerView = Utils.findRequiredViewAsType(source, R.id.recylerView, "field 'recylerView'", PowerfulRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    closeView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so close runs once per burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    DirectionalRedPackageActivity target = this.target;
    // The null target shows the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.recylerView = null;

    // The listener is removed so the close view no longer calls back into the activity after
    // unbinding.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
