/*
 * Connects RedPackageTaskActivity to its layout with ButterKnife. The constructor looks up each
 * view by id and stores rt_one, rt_two, rt_three and tv_max on the activity. It routes clicks on
 * those three views and on iv_close to clickOne, clickTwo, clickThree and close. The clicked views
 * are also kept here so unbind can detach their listeners, and unbind may run only once.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.flyco.roundview.RoundTextView;

public class RedPackageTaskActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RedPackageTaskActivity target;

  private View rtOneView;

  private View rtTwoView;

  private View rtThreeView;

  private View ivCloseView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public RedPackageTaskActivity_ViewBinding(RedPackageTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RedPackageTaskActivity_ViewBinding(final RedPackageTaskActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the given field and method, when the id is absent from the
    // layout, rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.rt_one, "field 'rt_one' and method 'clickOne'");
    target.rt_one = Utils.castView(view, R.id.rt_one, "field 'rt_one'", RoundTextView.class);
    rtOneView = view;
    // The debouncing listener filters clicks that arrive before the previous one has been
    // processed, so a quick double tap does not run clickOne twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_two, "field 'rt_two' and method 'clickTwo'");
    target.rt_two = Utils.castView(view, R.id.rt_two, "field 'rt_two'", RoundTextView.class);
    rtTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTwo();
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_three, "field 'rt_three' and method 'clickThree'");
    target.rt_three = Utils.castView(view, R.id.rt_three, "field 'rt_three'", RoundTextView.class);
    rtThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickThree();
      }
    });
    target.tv_max = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tv_max'", TextView.class);
    // iv_close has no field on the activity; it is looked up only to attach the close handler, and
    // ivCloseView keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    RedPackageTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rt_one = null;
    target.rt_two = null;
    target.rt_three = null;
    target.tv_max = null;

    // Listeners are removed as well as fields cleared because each listener holds a reference to
    // the activity.
    rtOneView.setOnClickListener(null);
    rtOneView = null;
    rtTwoView.setOnClickListener(null);
    rtTwoView = null;
    rtThreeView.setOnClickListener(null);
    rtThreeView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
