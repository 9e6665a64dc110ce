/*
 * Binds the update dialog's views to the fields of an UpdateApkDialogFragment and sends clicks on
 * the cancel, close and update controls to its one onViewClicked handler. The constructor looks up
 * each required view in the source view and assigns it to the target. It also keeps the three
 * clickable views so that unbind can later null every target field and detach their listeners.
 * unbind can run only once, because a second call throws.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class UpdateApkDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value here marks the bindings as already
   * released.
   */
  private UpdateApkDialogFragment target;

  /**
   * Kept only so that unbind can remove the listener, since the target's own field is nulled
   * first; the same applies to the two fields below.
   */
  private View cancelUpView;

  private View ivCloseView;

  private View appUpdateView;

  public UpdateApkDialogFragment_ViewBinding(final UpdateApkDialogFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.describe = Utils.findRequiredViewAsType(source, R.id.describe, "field 'describe'", TextView.class);
    // The description string names the field and the method in the error that is raised when the
    // id is missing from the inflated layout.
    view = Utils.findRequiredView(source, R.id.cancel_up, "field 'cancelUp' and method 'onViewClicked'");
    target.cancelUp = Utils.castView(view, R.id.cancel_up, "field 'cancelUp'", TextView.class);
    cancelUpView = view;
    // The debouncing listener ignores quick repeated clicks, and the handler receives the clicked
    // view so it can tell the three buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_update, "field 'appUpdate' and method 'onViewClicked'");
    target.appUpdate = Utils.castView(view, R.id.app_update, "field 'appUpdate'", TextView.class);
    appUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_btn_layout = Utils.findRequiredViewAsType(source, R.id.ll_btn_layout, "field 'll_btn_layout'", LinearLayout.class);
    target.ll_progressbar = Utils.findRequiredViewAsType(source, R.id.ll_progressbar, "field 'll_progressbar'", LinearLayout.class);
    target.progress_updata = Utils.findRequiredViewAsType(source, R.id.progress_updata, "field 'progress_updata'", ProgressBar.class);
    target.tv_updata = Utils.findRequiredViewAsType(source, R.id.tv_updata, "field 'tv_updata'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateApkDialogFragment target = this.target;
    // Clearing this.target before the fields makes unbind single-use, so a later call fails at
    // once instead of touching a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.describe = null;
    target.cancelUp = null;
    target.iv_close = null;
    target.appUpdate = null;
    target.ll_btn_layout = null;
    target.ll_progressbar = null;
    target.progress_updata = null;
    target.tv_updata = null;

    // Listeners are removed through the stored views rather than the target fields, because those
    // fields were set to null just above.
    cancelUpView.setOnClickListener(null);
    cancelUpView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    appUpdateView.setOnClickListener(null);
    appUpdateView = null;
  }
}
