/*
 * Binds RedPackageHelpActivity's two icons, iv_go and iv_close, to the same back method through
 * debounced click listeners, so either icon closes the help page. No view fields are set on the
 * activity. Only the two clicked views are kept here, so that unbind can detach their listeners.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class RedPackageHelpActivity_ViewBinding implements Unbinder {
  private RedPackageHelpActivity target;

  private View goView;

  private View closeView;

  public RedPackageHelpActivity_ViewBinding(RedPackageHelpActivity target) {
    // Uses the decor view as the root, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public RedPackageHelpActivity_ViewBinding(final RedPackageHelpActivity target, View source) {
    this.target = target;

    View view;
    // A missing iv_go or iv_close throws, and the message names back as the method needing it.
    view = Utils.findRequiredView(source, R.id.iv_go, "method 'back'");
    goView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'back'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    RedPackageHelpActivity target = this.target;
    // target is cleared before the listeners are detached, so a repeat call throws instead of
    // dereferencing the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    goView.setOnClickListener(null);
    goView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
