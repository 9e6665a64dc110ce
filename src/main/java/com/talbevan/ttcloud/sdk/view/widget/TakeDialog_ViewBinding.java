/*
 * Connects TakeDialog to its layout: the constructor looks up three required views by id, stores
 * stv_take into the dialog's field and attaches debounced click handlers that call the dialog's
 * methods of the same names. unbind undoes all of this and may run only once per binding.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talbevan.ttcloud.sdk.R;

public class TakeDialog_ViewBinding implements Unbinder {
  private TakeDialog target;

  private View viewStvTake;
  private View viewStvSelect;
  private View viewStvCancel;

  public TakeDialog_ViewBinding(final TakeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is missing from the layout, and
    // castView checks that the view is a SuperTextView.
    view = Utils.findRequiredView(source, R.id.stv_take, "field 'stv_take' and method 'stv_take'");
    target.stv_take = Utils.castView(view, R.id.stv_take, "field 'stv_take'", SuperTextView.class);
    viewStvTake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stv_take();
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_select, "method 'stv_select'");
    viewStvSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stv_select();
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_cancel, "method 'stv_cancel'");
    viewStvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stv_cancel();
      }
    });
  }

  @Override
  public void unbind() {
    TakeDialog target = this.target;
    // target is cleared just after this check, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stv_take = null;

    // Removing the listeners stops the views calling into the dialog afterward.
    viewStvTake.setOnClickListener(null);
    viewStvTake = null;
    viewStvSelect.setOnClickListener(null);
    viewStvSelect = null;
    viewStvCancel.setOnClickListener(null);
    viewStvCancel = null;
  }
}
