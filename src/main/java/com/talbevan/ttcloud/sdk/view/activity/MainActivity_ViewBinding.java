/*
 * Connects MainActivity's help overlay and train button to their views and click handlers through
 * ButterKnife. The constructor finds each view in the given root and stores the typed ones in the
 * activity's fields. It also attaches DebouncingOnClickListeners, which hold back rapid repeat
 * taps, and these call the activity's methods; the help row and the help text both lead to click1.
 * Every view that gets a listener is also kept here, so unbind can detach it after the activity's
 * fields are cleared.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View llHelp1ClickView;

  private View tvHelp2ClickView;

  private View ivHelp3ClickView;

  private View ivHelpCloseClickView;

  private View fbTrainClickView;

  /**
   * Looks views up in the window's decor view, so the activity's content view must already be set
   * or the required lookups below throw.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw IllegalStateException naming the quoted field or
    // method, and castView throws when the class differs. Bindings made before such a throw stay
    // in place.
    target.fl_help = Utils.findRequiredViewAsType(source, R.id.fl_help, "field 'fl_help'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_help1, "field 'll_help1' and method 'click1'");
    target.ll_help1 = Utils.castView(view, R.id.ll_help1, "field 'll_help1'", LinearLayout.class);
    llHelp1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click1();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help2, "field 'tv_help2' and method 'click1'");
    target.tv_help2 = Utils.castView(view, R.id.tv_help2, "field 'tv_help2'", TextView.class);
    tvHelp2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click1();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help3, "field 'iv_help3' and method 'click3'");
    target.iv_help3 = Utils.castView(view, R.id.iv_help3, "field 'iv_help3'", ImageView.class);
    ivHelp3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click3();
      }
    });
    // The close icon and the train button get only a listener; the activity keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.iv_help_close, "method 'helpClose'");
    ivHelpCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.fb_train, "method 'click'");
    fbTrainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Because target is nulled first, a second unbind fails here instead of running over cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_help = null;
    target.ll_help1 = null;
    target.tv_help2 = null;
    target.iv_help3 = null;

    // Removing each listener drops the anonymous class that refers to the activity, so the views
    // stop holding it.
    llHelp1ClickView.setOnClickListener(null);
    llHelp1ClickView = null;
    tvHelp2ClickView.setOnClickListener(null);
    tvHelp2ClickView = null;
    ivHelp3ClickView.setOnClickListener(null);
    ivHelp3ClickView = null;
    ivHelpCloseClickView.setOnClickListener(null);
    ivHelpCloseClickView = null;
    fbTrainClickView.setOnClickListener(null);
    fbTrainClickView = null;
  }
}
