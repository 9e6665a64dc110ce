/*
 * Wires FindPwdActivity's title, phone field, right button and next button to its layout, and
 * connects the next and back clicks to next() and back(). Each lookup fails with a message naming
 * the field or method if the view is missing or has the wrong type. The two clicked views are kept
 * so unbind can detach their listeners after nulling the fields, and a second unbind throws.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  private View view2131297819;

  private View view2131296848;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    // Looks up views in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    target.btn_right = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btn_right'", Button.class);
    view = Utils.findRequiredView(source, R.id.sb_next, "field 'sb_next' and method 'next'");
    target.sb_next = Utils.castView(view, R.id.sb_next, "field 'sb_next'", TextView.class);
    view2131297819 = view;
    // Debouncing drops a repeated tap until the first one has been handled, so next() does not
    // start ResetPwdActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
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
  @CallSuper
  public void unbind() {
    FindPwdActivity target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_num = null;
    target.btn_right = null;
    target.sb_next = null;

    view2131297819.setOnClickListener(null);
    view2131297819 = null;
    view2131296848.setOnClickListener(null);
    view2131296848 = null;
  }
}
