/*
 * ButterKnife view binding for NoTitleWebViewActivity. The constructor looks up the action bar and
 * title views and wires the close and back buttons to ib_close and ib_goback through debouncing
 * click listeners. unbind clears the fields and the listeners.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class NoTitleWebViewActivity_ViewBinding implements Unbinder {
  private NoTitleWebViewActivity target;

  private View ibCloseView;

  private View ibGobackView;

  public NoTitleWebViewActivity_ViewBinding(NoTitleWebViewActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public NoTitleWebViewActivity_ViewBinding(final NoTitleWebViewActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing or has the wrong type, so the layout must
    // contain all four views.
    target.ll_action_bar = Utils.findRequiredViewAsType(source, R.id.ll_actionbar, "field 'll_action_bar'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'ib_close'");
    ibCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ib_close();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_goback, "method 'ib_goback'");
    ibGobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ib_goback();
      }
    });
  }

  @Override
  public void unbind() {
    NoTitleWebViewActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_action_bar = null;
    target.tv_title = null;

    ibCloseView.setOnClickListener(null);
    ibCloseView = null;
    ibGobackView.setOnClickListener(null);
    ibGobackView = null;
  }
}
