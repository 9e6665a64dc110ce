/*
 * Binds the activity's views by resource id and connects three click targets: l_out and ib_back
 * call back(), and ll_input calls clickInput. The constructor assigns everything, and unbind
 * clears the fields and listeners. unbind can run once; a second call throws
 * IllegalStateException. The one-argument constructor searches the window's decor view, so the
 * content view must be set before binding.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllChildCommentActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which also uses it to detect a second call.
   */
  private AllChildCommentActivity target;

  /**
   * The clicked views are kept only so that unbind can detach their listeners.
   */
  private View lOutView;

  private View ibBackView;

  private View llInputView;

  public AllChildCommentActivity_ViewBinding(AllChildCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllChildCommentActivity_ViewBinding(final AllChildCommentActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent from the layout or the view is not of the
    // expected type.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_send, "field 'bottomLayout'", LinearLayout.class);
    target.emojLike = Utils.findRequiredViewAsType(source, R.id.emoj_like, "field 'emojLike'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.et_comment2, "field 'comment'", EditText.class);
    target.sendTv = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'sendTv'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'tvNum'", TextView.class);
    target.editLl = Utils.findRequiredViewAsType(source, R.id.edit_ll, "field 'editLl'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.l_out, "field 'l_out' and method 'back'");
    target.l_out = Utils.castView(view, R.id.l_out, "field 'l_out'", LinearLayout.class);
    lOutView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after another one, so a double
    // tap calls back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The ll_input view has no field and is bound only for its click, which opens the reply input
    // aimed at the parent.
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
    AllChildCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a failure partway through still leaves a repeat
    // call rejected.
    this.target = null;

    target.bottomLayout = null;
    target.emojLike = null;
    target.mRefreshLayout = null;
    target.comment = null;
    target.sendTv = null;
    target.tvNum = null;
    target.editLl = null;
    target.rootView = null;
    target.tv_title = null;
    target.l_out = null;

    lOutView.setOnClickListener(null);
    lOutView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    llInputView.setOnClickListener(null);
    llInputView = null;
  }
}
