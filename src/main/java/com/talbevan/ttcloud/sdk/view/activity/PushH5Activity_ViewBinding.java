/*
 * Binds the views of a PushH5Activity to its fields and wires its click handlers, then undoes that
 * on unbind. The constructor looks up each required view under the given root, stores it in the
 * matching field of the target, and attaches debouncing click listeners that call share and back.
 * The views carrying listeners are kept here so that unbind can detach them. unbind clears the
 * fields and listeners and may run only once per binding.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class PushH5Activity_ViewBinding implements Unbinder {
  private PushH5Activity target;

  private View btnRightView;

  private View ibBackView;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the whole activity
   * window.
   */
  public PushH5Activity_ViewBinding(PushH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PushH5Activity_ViewBinding(final PushH5Activity target, View source) {
    this.target = target;

    View view;
    target.ll_webview = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'll_webview'", LinearLayout.class);
    target.ll_action_bar = Utils.findRequiredViewAsType(source, R.id.ll_action_bar, "field 'll_action_bar'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // btn_right is looked up once as a plain View so it can serve both the field and the share
    // listener; the message names both so a missing id reports each use.
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'share'");
    target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", ImageView.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    // ib_back has no field in the activity, only a click handler, so just the view is kept for
    // detaching later.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    PushH5Activity target = this.target;
    // Nulling the target on the first call makes any second unbind throw here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_webview = null;
    target.ll_action_bar = null;
    target.tv_title = null;
    target.btn_right = null;

    btnRightView.setOnClickListener(null);
    btnRightView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
