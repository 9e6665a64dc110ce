/*
 * Uses ButterKnife to find ArticleSelectorActivity's views by ID and assign them to its public
 * fields, and attaches debounced click listeners to two of them. The send button calls send() and
 * ic_back calls back(). The tab layout and the container are only assigned. unbind() reverses both
 * the field assignments and the listeners.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.SegmentTabLayout;

public class ArticleSelectorActivity_ViewBinding implements Unbinder {
  private ArticleSelectorActivity target;

  private View rtSendbtnView;
  private View icBackView;

  public ArticleSelectorActivity_ViewBinding(ArticleSelectorActivity target) {
    // Uses the window's decor view as the lookup root, so IDs are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ArticleSelectorActivity_ViewBinding(final ArticleSelectorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the ID is absent from the layout. The description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.rt_sendbtn, "field 'rt_sendbtn' and method 'send'");
    target.rt_sendbtn = Utils.castView(view, R.id.rt_sendbtn, "field 'rt_sendbtn'", RoundTextView.class);
    rtSendbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.send();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SegmentTabLayout.class);
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'back'");
    icBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ArticleSelectorActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rt_sendbtn = null;
    target.tabLayout = null;
    target.fl_container = null;

    // Removing the listeners drops the views' references to the activity through those listeners.
    rtSendbtnView.setOnClickListener(null);
    rtSendbtnView = null;
    icBackView.setOnClickListener(null);
    icBackView = null;
  }
}
