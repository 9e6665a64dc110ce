/*
 * Connects FansActivity's annotated fields and click handlers to the views in its layout, and
 * undoes that in unbind. The constructor looks up each view by id and fails with a message naming
 * the field or method when a view is missing or has the wrong type. It then attaches debouncing
 * click listeners for search, edit and back. The clicked views are kept in fields so unbind can
 * detach their listeners, and unbind throws if it is called a second time.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.flyco.tablayout.SegmentTabLayout;

public class FansActivity_ViewBinding implements Unbinder {
  private FansActivity target;

  private View view2131297052;

  private View view2131297640;

  private View view2131296848;

  @UiThread
  public FansActivity_ViewBinding(FansActivity target) {
    // The one-argument form searches the window's decor view, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FansActivity_ViewBinding(final FansActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SegmentTabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search_fans, "field 'iv_search_fans' and method 'searchFans'");
    target.iv_search_fans = Utils.castView(view, R.id.iv_search_fans, "field 'iv_search_fans'", ImageView.class);
    view2131297052 = view;
    // Butter Knife's debouncing listener drops further clicks until the current one has been
    // handled, so a double tap does not open the search screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchFans();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_edit_bt, "field 'mRightEditBt' and method 'edit'");
    target.mRightEditBt = Utils.castView(view, R.id.right_edit_bt, "field 'mRightEditBt'", Button.class);
    view2131297640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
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
    FansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.iv_search_fans = null;
    target.mRightEditBt = null;

    // Clearing the listeners releases the anonymous classes, which hold a reference to target.
    view2131297052.setOnClickListener(null);
    view2131297052 = null;
    view2131297640.setOnClickListener(null);
    view2131297640 = null;
    view2131296848.setOnClickListener(null);
    view2131296848 = null;
  }
}
