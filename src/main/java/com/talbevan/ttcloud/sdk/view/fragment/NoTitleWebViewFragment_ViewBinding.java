/*
 * Wires NoTitleWebViewFragment's action bar and title views, and routes clicks on the close and
 * back buttons to ib_close and ib_goback through debouncing listeners. The two button views are
 * kept so that unbind can detach their listeners; unbind then nulls every reference, and calling
 * it twice throws IllegalStateException.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class NoTitleWebViewFragment_ViewBinding implements Unbinder {
  private NoTitleWebViewFragment target;

  private View ibCloseView;
  private View ibGobackView;

  public NoTitleWebViewFragment_ViewBinding(final NoTitleWebViewFragment target, View source) {
    this.target = target;

    target.ll_action_bar = Utils.findRequiredViewAsType(source, R.id.ll_actionbar, "field 'll_action_bar'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'ib_close'");
    ibCloseView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not run
    // ib_close twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ib_close();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_goback, "method 'ib_goback'");
    ibGobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ib_goback();
      }
    });
  }

  @Override
  public void unbind() {
    NoTitleWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_action_bar = null;
    target.tv_title = null;

    // Listeners are removed before the fields are cleared so that the button views no longer call
    // back into the released fragment.
    ibCloseView.setOnClickListener(null);
    ibCloseView = null;
    ibGobackView.setOnClickListener(null);
    ibGobackView = null;
  }
}
