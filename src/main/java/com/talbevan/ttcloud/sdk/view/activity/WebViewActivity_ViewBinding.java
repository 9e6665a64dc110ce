/*
 * Assigns WebViewActivity's ll_action_bar and sends debounced ib_back clicks to back(). unbind
 * undoes both and throws if it is called a second time.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Held only so unbind can remove the ib_back click listener.
   */
  private View view7f0c0283;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no ll_action_bar or it is not a LinearLayout.
    target.ll_action_bar = Utils.findRequiredViewAsType(source, R.id.ll_action_bar, "field 'll_action_bar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
    view7f0c0283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // target is null only after a previous unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_action_bar = null;

    view7f0c0283.setOnClickListener(null);
    view7f0c0283 = null;
  }
}
