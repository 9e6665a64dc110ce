/*
 * Fills AgreementActivity's ll_webview and tv_title from a root view and makes a click on ib_back
 * call back(). unbind, allowed only once, nulls both fields and detaches the back listener.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  private View view2131296848;

  public AgreementActivity_ViewBinding(AgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    View view;
    target.ll_webview = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'll_webview'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // ib_back is bound only for its click, so no activity field receives it. This private field is
    // kept only so that unbind can clear the listener.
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
  public void unbind() {
    AgreementActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_webview = null;
    target.tv_title = null;

    // The listener captures the activity, so it is removed to release that reference.
    view2131296848.setOnClickListener(null);
    view2131296848 = null;
  }
}
