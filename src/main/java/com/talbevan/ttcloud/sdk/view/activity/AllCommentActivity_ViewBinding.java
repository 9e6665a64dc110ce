/*
 * Connects AllCommentActivity's annotated fields and click handlers to views in its layout. The
 * constructor looks up each required view by id, stores it in the activity's package-visible
 * fields, and routes clicks on the back button and the input area to back() and clickInput().
 * unbind reverses all of this and can run only once.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllCommentActivity_ViewBinding implements Unbinder {
  private AllCommentActivity target;

  private View ibBackView;
  private View llInputView;

  public AllCommentActivity_ViewBinding(AllCommentActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AllCommentActivity_ViewBinding(final AllCommentActivity target, View source) {
    this.target = target;

    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_send, "field 'bottomLayout'", LinearLayout.class);
    target.editLl = Utils.findRequiredViewAsType(source, R.id.edit_ll, "field 'editLl'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'tvNum'", TextView.class);
    target.emojLike = Utils.findRequiredViewAsType(source, R.id.emoj_like, "field 'emojLike'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.et_comment2, "field 'comment'", EditText.class);
    target.sendTv = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'sendTv'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // The bound view is kept in a field so unbind can detach its listener later.
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_input, "method 'clickInput'");
    llInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInput(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AllCommentActivity target = this.target;
    // A second unbind call fails because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomLayout = null;
    target.editLl = null;
    target.rootView = null;
    target.tvNum = null;
    target.emojLike = null;
    target.mRefreshLayout = null;
    target.comment = null;
    target.sendTv = null;
    target.tvTitle = null;

    // Listeners are detached so the views no longer hold the handlers, which reference the
    // activity.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    llInputView.setOnClickListener(null);
    llInputView = null;
  }
}
