/*
 * Connects a NotifyActivity to its layout. The constructor looks up required views by id and
 * stores three single views, plus a list of four RoundFrameLayouts, in the activity's fields. It
 * also gives five other views debounced click listeners that call activity methods. Each of those
 * five views is kept in its own field so unbind() can detach its listener later. unbind() may run
 * only once after construction: it clears the activity's fields and the listeners, and a second
 * call throws IllegalStateException.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.flyco.roundview.RoundFrameLayout;

public class NotifyActivity_ViewBinding implements Unbinder {
  private NotifyActivity target;

  private View view2131296521;

  private View view2131296578;

  private View view2131296693;

  private View view2131296727;

  private View view2131296729;

  public NotifyActivity_ViewBinding(NotifyActivity target) {
    // Searches the whole window through its decor view, so the content layout must already be set;
    // otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public NotifyActivity_ViewBinding(final NotifyActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent or the view is not of the given class; the quoted
    // label names the field in that error message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", PowerfulRecyclerView.class);
    target.btn_right = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btn_right'", Button.class);
    // The local 'view' is reused for each clickable view, so it is copied into its own field at
    // once because unbind() needs every one of them.
    view = Utils.findRequiredView(source, R.id.ll_01, "method 'attacation'");
    view2131296521 = view;
    // Taps that arrive before the previous click's reset has run are ignored, so a quick double
    // tap calls the activity method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attacation();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
    view2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_02, "method 'systemNotify'");
    view2131296729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.systemNotify();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_up_item, "method 'up_item'");
    view2131296727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.up_item();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item3, "method 'comment'");
    view2131296693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment();
      }
    });
    // Views are listed in id order fl_red0 to fl_red3, so fl_reds index 0 is fl_red0 and index 3
    // is fl_red3.
    target.fl_reds = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.fl_red0, "field 'fl_reds'", RoundFrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.fl_red1, "field 'fl_reds'", RoundFrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.fl_red2, "field 'fl_reds'", RoundFrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.fl_red3, "field 'fl_reds'", RoundFrameLayout.class));
  }

  @Override
  public void unbind() {
    NotifyActivity target = this.target;
    // Clearing target first makes a repeated unbind() throw instead of running the clean-up twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.mRecyclerView = null;
    target.btn_right = null;
    target.fl_reds = null;

    // The anonymous listeners capture the activity, so removing them keeps the views from holding
    // it once the binding is released.
    view2131296521.setOnClickListener(null);
    view2131296521 = null;
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131296729.setOnClickListener(null);
    view2131296729 = null;
    view2131296727.setOnClickListener(null);
    view2131296727 = null;
    view2131296693.setOnClickListener(null);
    view2131296693 = null;
  }
}
