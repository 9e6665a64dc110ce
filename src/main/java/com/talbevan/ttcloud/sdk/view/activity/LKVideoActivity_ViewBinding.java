/*
 * Extends the base detail binding for LKVideoActivity. The base constructor binds the inherited
 * views first; then this one binds the video page's text, layout and tag views, and makes fl_help
 * both a field and a debounced click target that calls closeHelpView(). unbind() reverses this,
 * clearing its own fields and listener before letting the base clear the inherited ones.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class LKVideoActivity_ViewBinding extends NewsDetailLKBaseActivity_ViewBinding {
  private LKVideoActivity target;

  private View view7f0900fd;

  @UiThread
  public LKVideoActivity_ViewBinding(LKVideoActivity target) {
    // Without a root, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LKVideoActivity_ViewBinding(final LKVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_creator = Utils.findRequiredViewAsType(source, R.id.tv_creator, "field 'tv_creator'", TextView.class);
    target.tv_source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_source'", TextView.class);
    target.tv_summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tv_summary'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.ll_webview = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'll_webview'", LinearLayout.class);
    // One lookup of fl_help serves both the typed field and the click listener, so binding fails
    // if the layout lacks it or it is not a FrameLayout.
    view = Utils.findRequiredView(source, R.id.fl_help, "field 'fl_help' and method 'closeHelpView'");
    target.fl_help = Utils.castView(view, R.id.fl_help, "field 'fl_help'", FrameLayout.class);
    view7f0900fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeHelpView();
      }
    });
    target.ll_top_bar = Utils.findRequiredViewAsType(source, R.id.ll_top_bar, "field 'll_top_bar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LKVideoActivity target = this.target;
    // A second unbind finds target null and throws before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_creator = null;
    target.tv_source = null;
    target.tv_summary = null;
    target.tv_time = null;
    target.rootView = null;
    target.flowLayout = null;
    target.ll_webview = null;
    target.fl_help = null;
    target.ll_top_bar = null;

    view7f0900fd.setOnClickListener(null);
    view7f0900fd = null;

    // The base unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
