/*
 * Binds SetPwdActivity's title, number input and right-button fields to views under a source root,
 * and wires the back and next views to the activity's back() and next() through debouncing click
 * listeners. The constructor does every lookup up front and fails if a required view is missing or
 * of the wrong type. It keeps the two clickable views so unbind() can detach their listeners.
 * unbind() clears the activity's fields and both listeners, and may run only once.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class SetPwdActivity_ViewBinding implements Unbinder {
  private SetPwdActivity target;

  private View view2131296848;

  private View view2131297819;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public SetPwdActivity_ViewBinding(SetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPwdActivity_ViewBinding(final SetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    target.btn_right = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btn_right'", Button.class);
    // The back and next views get only listeners and are not stored on the activity, so they are
    // kept in this class for unbind().
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
    view2131296848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_next, "method 'next'");
    view2131297819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override 
  public void unbind() {
    SetPwdActivity target = this.target;
    // target is set to null just below, so a second unbind() fails here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_num = null;
    target.btn_right = null;

    view2131296848.setOnClickListener(null);
    view2131296848 = null;
    view2131297819.setOnClickListener(null);
    view2131297819 = null;
  }
}
