/*
 * Attaches RedPackageUnitArticleActivity to its layout. It finds et_input, recyclerview, tv_empty
 * and rv_ok and assigns them to the activity, then wires rv_ok to clickOk, ic_back to back and
 * ic_del to clickCancel. The three clicked views are kept so unbind can remove their listeners and
 * clear the activity's fields, and a second unbind throws.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;

public class RedPackageUnitArticleActivity_ViewBinding implements Unbinder {
  private RedPackageUnitArticleActivity target;

  private View rvOkView;

  private View icBackView;

  private View icDelView;

  public RedPackageUnitArticleActivity_ViewBinding(RedPackageUnitArticleActivity target) {
    // Searches from the window's decor view, so the content view must be set already.
    this(target, target.getWindow().getDecorView());
  }

  public RedPackageUnitArticleActivity_ViewBinding(final RedPackageUnitArticleActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has the
    // wrong type, so a layout change shows up at binding time.
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PowerfulRecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rv_ok, "field 'rv_ok' and method 'clickOk'");
    target.rv_ok = Utils.castView(view, R.id.rv_ok, "field 'rv_ok'", TextView.class);
    rvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk();
      }
    });
    // ic_back and ic_del have no activity fields; they are found only to attach click handlers.
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'back'");
    icBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_del, "method 'clickCancel'");
    icDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    RedPackageUnitArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input = null;
    target.recyclerview = null;
    target.tv_empty = null;
    target.rv_ok = null;

    // Listeners are cleared because each one holds the activity.
    rvOkView.setOnClickListener(null);
    rvOkView = null;
    icBackView.setOnClickListener(null);
    icBackView = null;
    icDelView.setOnClickListener(null);
    icDelView = null;
  }
}
