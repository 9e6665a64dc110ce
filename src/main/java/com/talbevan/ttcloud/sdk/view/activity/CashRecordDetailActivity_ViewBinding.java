/*
 * Binds the eight view fields of CashRecordDetailActivity to views found by id in its layout. It
 * routes clicks on ib_back to the activity's back method through a debounced listener. The back
 * view is kept here so that unbind can remove its listener. unbind also nulls the activity's
 * fields and can run only once.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class CashRecordDetailActivity_ViewBinding implements Unbinder {
  private CashRecordDetailActivity target;

  /**
   * The view carrying the back click listener, kept only so that unbind can clear it.
   */
  private View view2131296848;

  public CashRecordDetailActivity_ViewBinding(CashRecordDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public CashRecordDetailActivity_ViewBinding(final CashRecordDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is absent or the view has the wrong type. The quoted text names
    // the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btn_right = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btn_right'", Button.class);
    target.tv_account_type = Utils.findRequiredViewAsType(source, R.id.tv_account_type, "field 'tv_account_type'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_account_no = Utils.findRequiredViewAsType(source, R.id.tv_account_no, "field 'tv_account_no'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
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
  public void unbind() {
    CashRecordDetailActivity target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.btn_right = null;
    target.tv_account_type = null;
    target.tv_money = null;
    target.tv_type = null;
    target.tv_time = null;
    target.tv_account_no = null;
    target.tv_remark = null;

    // Detaching the listener drops the anonymous handler, which holds a reference to the activity.
    view2131296848.setOnClickListener(null);
    view2131296848 = null;
  }
}
