/*
 * Binds GetCashActivity to its layout. The constructor looks up each required view by id, assigns
 * it to the activity's fields, and wires three click handlers through DebouncingOnClickListener:
 * tv_return_wallet to backToWallet, tv_get_cash to getCash and ib_back to back. unbind reverses
 * all of it and may run only once.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class GetCashActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private GetCashActivity target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View returnWalletView;
  private View getCashView;
  private View backView;


  public GetCashActivity_ViewBinding(GetCashActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public GetCashActivity_ViewBinding(final GetCashActivity target, View source) {
    this.target = target;
    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.tv_return_wallet, "field 'tv_return_wallet' and method 'backToWallet'");
    target.tv_return_wallet = Utils.castView(view, R.id.tv_return_wallet, "field 'tv_return_wallet'", TextView.class);
    returnWalletView = view;
    // Clicks reach doClick only through DebouncingOnClickListener, which suppresses a repeated
    // click fired in quick succession, on top of isFastDoubleClick in getCash.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToWallet();
      }
    });
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_cash, "field 'tv_get_cash' and method 'getCash'");
    target.tv_get_cash = Utils.castView(view, R.id.tv_get_cash, "field 'tv_get_cash'", TextView.class);
    getCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCash();
      }
    });
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.btn_right = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btn_right'", Button.class);
    target.et_cash = Utils.findRequiredViewAsType(source, R.id.et_cash, "field 'et_cash'", EditText.class);
    target.sv_container = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'sv_container'", ScrollView.class);
    target.ll_result_container = Utils.findRequiredViewAsType(source, R.id.ll_result_container, "field 'll_result_container'", LinearLayout.class);
    // ib_back has no field; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    GetCashActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_return_wallet = null;
    target.tv_result = null;
    target.tv_title = null;
    target.tv_tips = null;
    target.tv_money = null;
    target.tv_get_cash = null;
    target.tv_nickname = null;
    target.btn_right = null;
    target.et_cash = null;
    target.sv_container = null;
    target.ll_result_container = null;

    // Detaching the listeners drops their captured reference to the activity along with the fields
    // cleared above.
    returnWalletView.setOnClickListener(null);
    returnWalletView = null;
    getCashView.setOnClickListener(null);
    getCashView = null;
    backView.setOnClickListener(null);
    backView = null;

  }
}
