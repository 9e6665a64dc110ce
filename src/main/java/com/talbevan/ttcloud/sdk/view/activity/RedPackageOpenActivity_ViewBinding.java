/*
 * Looks up RedPackageOpenActivity's views by id, assigns them to its fields, and wires the coin
 * click to open and the close button to close. unbind clears those fields and listeners and may
 * run only once.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class RedPackageOpenActivity_ViewBinding implements Unbinder {
  private RedPackageOpenActivity target;

  private View coinView;

  private View closeView;

  public RedPackageOpenActivity_ViewBinding(RedPackageOpenActivity target) {
    // Uses the window's decor view as the root for lookups.
    this(target, target.getWindow().getDecorView());
  }

  public RedPackageOpenActivity_ViewBinding(final RedPackageOpenActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has the wrong type.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_coin, "field 'iv_coin' and method 'open'");
    target.iv_coin = Utils.castView(view, R.id.iv_coin, "field 'iv_coin'", ImageView.class);
    coinView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling open.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.open();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    RedPackageOpenActivity target = this.target;
    // A second call throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.tv_name = null;
    target.tv_content = null;
    target.iv_coin = null;

    coinView.setOnClickListener(null);
    coinView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
