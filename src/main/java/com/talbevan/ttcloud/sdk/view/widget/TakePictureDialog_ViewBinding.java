/*
 * Wires TakePictureDialog's three required views by id to debounced click handlers that call
 * stv_take, stv_select and stv_cancel; unlike TakeDialog's binding it stores no view in the
 * dialog. unbind detaches the handlers and may run only once.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class TakePictureDialog_ViewBinding implements Unbinder {
  private TakePictureDialog target;

  private View viewStvTake;
  private View viewStvSelect;
  private View viewStvCancel;

  public TakePictureDialog_ViewBinding(final TakePictureDialog target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView fail with this description instead of returning null.
    view = Utils.findRequiredView(source, R.id.stv_take, "method 'stv_take'");
    viewStvTake = view;
    // The debouncing listener ignores clicks that follow too closely on an earlier one.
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
    TakePictureDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before detaching means any second call throws just above.
    this.target = null;

    viewStvTake.setOnClickListener(null);
    viewStvTake = null;
    viewStvSelect.setOnClickListener(null);
    viewStvSelect = null;
    viewStvCancel.setOnClickListener(null);
    viewStvCancel = null;
  }
}
