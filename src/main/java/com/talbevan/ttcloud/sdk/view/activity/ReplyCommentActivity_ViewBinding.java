/*
 * Binds ReplyCommentActivity's et_write and its root view reply_activity_root, and sends clicks on
 * btn_back and btn_send to back and send. unbind clears both fields and both listeners, and throws
 * if the bindings were already cleared.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class ReplyCommentActivity_ViewBinding implements Unbinder {
  private ReplyCommentActivity target;

  private View btnBackView;

  private View btnSendView;

  public ReplyCommentActivity_ViewBinding(ReplyCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReplyCommentActivity_ViewBinding(final ReplyCommentActivity target, View source) {
    this.target = target;

    View view;
    target.et_write = Utils.findRequiredViewAsType(source, R.id.et_write, "field 'et_write'", EditText.class);
    // No cast is applied; the activity uses rootView only in its EmojUtils attach and detach
    // calls.
    target.rootView = Utils.findRequiredView(source, R.id.reply_activity_root, "field 'rootView'");
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The debouncing listener filters clicks that arrive before the previous one has been
    // processed, which keeps a quick double tap from posting the comment twice.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'send'");
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  @Override
  public void unbind() {
    ReplyCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_write = null;
    target.rootView = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
