/*
 * Binds ChooseContactsActivity's title, tab layout, done button and selection strip to its fields.
 * It routes done-button clicks to chooseContactsDone and back-button clicks to back. All lookups
 * happen in the constructor, so the views must already be in the layout. unbind clears the fields
 * and both listeners and may run only once.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.colorUi.widget.DrawableTextView;
import com.flyco.tablayout.SegmentTabLayout;

public class ChooseContactsActivity_ViewBinding implements Unbinder {
  private ChooseContactsActivity target;

  private View view2131296497;

  private View view2131296848;

  public ChooseContactsActivity_ViewBinding(ChooseContactsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseContactsActivity_ViewBinding(final ChooseContactsActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SegmentTabLayout.class);
    // The done button is both a field and a click target. One lookup serves both, and castView
    // checks that the view is a DrawableTextView before it is assigned.
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'chooseContactsDone'");
    target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", DrawableTextView.class);
    view2131296497 = view;
    // Debouncing ignores clicks that arrive too close together, so one tap cannot open the
    // confirmation dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseContactsDone();
      }
    });
    target.mChooseContactsList = Utils.findRequiredViewAsType(source, R.id.choose_contacts_list, "field 'mChooseContactsList'", RecyclerView.class);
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
    ChooseContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.tv_title = null;
    target.mTabLayout = null;
    target.btn_right = null;
    target.mChooseContactsList = null;

    // Listeners are removed from the held views so they stop referencing the activity.
    view2131296497.setOnClickListener(null);
    view2131296497 = null;
    view2131296848.setOnClickListener(null);
    view2131296848 = null;
  }
}
