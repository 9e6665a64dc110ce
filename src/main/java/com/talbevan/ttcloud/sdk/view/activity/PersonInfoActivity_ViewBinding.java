/*
 * Binds PersonInfoActivity's four view fields and routes clicks on rl_retry and iv_back to its
 * click(View) method. The tapped view is passed along, so click tells the two apart by id.
 * rl_retry is both stored as reloadBtn and given a listener. unbind() can run only once; it nulls
 * the fields and removes both listeners.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  private View view2131296640;

  private View view2131296506;

  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.person_info_error, "field 'errorLayout'", LinearLayout.class);
    // One view serves as both a field and a click target, so the error label names both.
    view = Utils.findRequiredView(source, R.id.rl_retry, "field 'reloadBtn' and method 'click'");
    target.reloadBtn = view;
    view2131296640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.needOffsetView = Utils.findRequiredViewAsType(source, R.id.needOffsetView, "field 'needOffsetView'", LinearLayout.class);
    target.ll_webview = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'll_webview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonInfoActivity target = this.target;
    // Clearing target first makes a second unbind() throw rather than repeat the clean-up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorLayout = null;
    target.reloadBtn = null;
    target.needOffsetView = null;
    target.ll_webview = null;

    // Removing the listeners drops their captured reference to the activity.
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
  }
}
