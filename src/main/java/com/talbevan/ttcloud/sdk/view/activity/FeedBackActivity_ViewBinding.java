/*
 * Binds FeedBackActivity's web view container and wires its back button, then reverses both in
 * unbind, which throws if the bindings were already cleared. The back view is kept in a field so
 * its listener can be removed.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View view2131296848;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming ll_webview if the layout lacks that id or the view is not a
    // LinearLayout.
    target.ll_webview = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'll_webview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
    view2131296848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_webview = null;

    // Removing the listener drops the anonymous class that holds target.
    view2131296848.setOnClickListener(null);
    view2131296848 = null;
  }
}
