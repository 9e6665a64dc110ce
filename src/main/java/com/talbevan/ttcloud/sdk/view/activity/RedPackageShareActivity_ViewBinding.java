/*
 * Binds RedPackageShareActivity's view fields to views in its layout by id, and wires the back and
 * share buttons to back() and clickShare(). The constructor does every lookup and fails with the
 * given description if a required view is missing or has the wrong type. unbind reverses this by
 * nulling each field and removing the two click listeners. It can run only once per binding.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class RedPackageShareActivity_ViewBinding implements Unbinder {
  private RedPackageShareActivity target;

  /**
   * The clicked views are kept so that unbind can detach their listeners after the target's fields
   * are nulled.
   */
  private View ibBackClickView;

  private View btnRightClickView;

  public RedPackageShareActivity_ViewBinding(RedPackageShareActivity target) {
    // Searches the whole window decor view, so the activity's content layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RedPackageShareActivity_ViewBinding(final RedPackageShareActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ib_back' and method 'back'");
    target.ib_back = Utils.castView(view, R.id.ib_back, "field 'ib_back'", ImageView.class);
    ibBackClickView = view;
    // The debouncing listener filters rapid repeat taps, so one quick double tap calls back() only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'clickShare'");
    target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", ImageView.class);
    btnRightClickView = view;
    // Same debounced wiring for the share button, which opens the share dialog through
    // clickShare().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    // The remaining fields have no listeners; each is looked up and cast to its declared type in
    // one step.
    target.iv_rede_over = Utils.findRequiredViewAsType(source, R.id.iv_rede_over, "field 'iv_rede_over'", ImageView.class);
    target.iv_rede_other_over = Utils.findRequiredViewAsType(source, R.id.iv_rede_other_over, "field 'iv_rede_other_over'", ImageView.class);
    target.tv_usernick = Utils.findRequiredViewAsType(source, R.id.tv_usernick, "field 'tv_usernick'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.tv_rmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tv_rmb'", TextView.class);
    target.tv_yuan_zi = Utils.findRequiredViewAsType(source, R.id.tv_yuan_zi, "field 'tv_yuan_zi'", TextView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_rede_yuan = Utils.findRequiredViewAsType(source, R.id.tv_rede_yuan, "field 'tv_rede_yuan'", TextView.class);
    target.tv_rede_gots = Utils.findRequiredViewAsType(source, R.id.tv_rede_gots, "field 'tv_rede_gots'", TextView.class);
    target.tv_rede_over = Utils.findRequiredViewAsType(source, R.id.tv_rede_over, "field 'tv_rede_over'", TextView.class);
    target.tv_gots_list = Utils.findRequiredViewAsType(source, R.id.tv_gots_list, "field 'tv_gots_list'", TextView.class);
    target.tv_gots_time = Utils.findRequiredViewAsType(source, R.id.tv_gots_time, "field 'tv_gots_time'", TextView.class);
    target.tv_got_detail = Utils.findRequiredViewAsType(source, R.id.tv_got_detail, "field 'tv_got_detail'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
  }

  @Override
  public void unbind() {
    RedPackageShareActivity target = this.target;
    // A second unbind throws; target is cleared before the fields, so the binding is marked used
    // from here on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ib_back = null;
    target.btn_right = null;
    target.iv_rede_over = null;
    target.iv_rede_other_over = null;
    target.tv_usernick = null;
    target.tv_message = null;
    target.tv_rmb = null;
    target.tv_yuan_zi = null;
    target.tv_next = null;
    target.tv_time = null;
    target.tv_distance = null;
    target.tv_rede_yuan = null;
    target.tv_rede_gots = null;
    target.tv_rede_over = null;
    target.tv_gots_list = null;
    target.tv_gots_time = null;
    target.tv_got_detail = null;
    target.tv_share = null;
    target.iv_avatar = null;
    target.iv_vip = null;

    // Removing the listeners stops the two buttons from calling back into the activity after
    // unbinding.
    ibBackClickView.setOnClickListener(null);
    ibBackClickView = null;
    btnRightClickView.setOnClickListener(null);
    btnRightClickView = null;
  }
}
