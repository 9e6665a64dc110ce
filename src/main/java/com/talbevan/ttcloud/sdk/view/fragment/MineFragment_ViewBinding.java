/*
 * Wires MineFragment to its inflated layout: the constructor looks up each required view by id,
 * stores the typed ones in the fragment's fields, and attaches debounced click listeners that
 * forward taps to the fragment's handler methods. References to the clickable views are kept here
 * so that unbind can detach their listeners later. The constructor runs once when the layout is
 * bound. unbind must be called at most once after that: it clears the fragment's view fields and
 * every listener, and a second call throws.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.flyco.roundview.RoundTextView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each of these holds a clickable view purely so unbind can remove its listener. Without them,
   * the anonymous listeners, which capture the fragment, would stay attached to views that outlive
   * the binding.
   */
  private View backIvView;
  private View ivPhoneView;
  private View ivWxView;
  private View ivQqView;
  private View llPublicView;
  private View zxingIvView;
  private View item0View;
  private View item3View;
  private View item4View;
  private View sbMoreView;
  private View llAttentionPersonView;
  private View llFansView;
  private View item1View;
  private View llAttentionLocationView;
  private View rlInfoView;
  private View rlWalletView;
  private View stvRedEnvelopeView;

  /**
   * Utils.findRequiredView and findRequiredViewAsType throw IllegalStateException when an id is
   * absent from source or has the wrong type, so any layout change that drops one of these ids
   * fails here at bind time rather than later. The quoted strings appear only in those error
   * messages.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The two status layouts and the count text views are bound for the fragment to fill in; they
    // get no listeners, so unbind only nulls them.
    target.ll_logout_status = Utils.findRequiredViewAsType(source, R.id.ll_logout_status, "field 'll_logout_status'", LinearLayout.class);
    target.ll_login_status = Utils.findRequiredViewAsType(source, R.id.ll_login_status, "field 'll_login_status'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.rt_notify_dot = Utils.findRequiredViewAsType(source, R.id.rt_notify_dot, "field 'rt_notify_dot'", RoundTextView.class);
    target.tv_content_num = Utils.findRequiredViewAsType(source, R.id.tv_content_num, "field 'tv_content_num'", TextView.class);
    target.tv_place_num = Utils.findRequiredViewAsType(source, R.id.tv_place_num, "field 'tv_place_num'", TextView.class);
    target.tv_personal_num = Utils.findRequiredViewAsType(source, R.id.tv_personal_num, "field 'tv_personal_num'", TextView.class);
    target.tv_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
    // Lookup and cast are split into two calls, but the result is the same as
    // findRequiredViewAsType: the view is found by id, then cast to TextView, and a wrong type
    // throws.
    view = Utils.findRequiredView(source, R.id.tv_wallet_money, "field 'tv_wallet_money'");
      target.tv_wallet_money = Utils.castView(view, R.id.tv_wallet_money, "field 'tv_wallet_money'", TextView.class);
    // needOffsetView is kept as a plain View, so the layout may use any view type for this id.
    target.needOffsetView = Utils.findRequiredView(source, R.id.needOffsetView, "field 'needOffsetView'");
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", ImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    // back_iv is both stored on the fragment and used as a click target, which is why its error
    // text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'back'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    backIvView = view;
    // DebouncingOnClickListener drops taps that arrive before it re-enables itself, so a quick
    // double tap calls target.back() once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // This view is bound only for its click; no fragment field receives it. Its id and its handler
    // name are paired as written here.
    view = Utils.findRequiredView(source, R.id.iv_phone, "method 'sinaLogin'");
    ivPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sinaLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx, "method 'wxLogin'");
    ivWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'qqLogin'");
    ivQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_public, "method 'll_public'");
    llPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_public();
      }
    });
    view = Utils.findRequiredView(source, R.id.zxing_iv, "method 'jumpZxing'");
    zxingIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpZxing();
      }
    });
    view = Utils.findRequiredView(source, R.id.item0, "method 'itemCollect'");
    item0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.item3, "method 'scan'");
    item3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan();
      }
    });
    view = Utils.findRequiredView(source, R.id.item4, "method 'setting'");
    item4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_more, "method 'sb_more'");
    sbMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sb_more();
      }
    });
    // ll_attention_person and ll_fans share one handler and pass the clicked view as p0, so
    // ll_attentionPerson must look at that view to tell which row was tapped.
    view = Utils.findRequiredView(source, R.id.ll_attention_person, "method 'll_attentionPerson'");
    llAttentionPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_attentionPerson(p0);
      }
    });
    // Same handler as the row above. If one of the two ids is renamed, both lookups still have to
    // point at real views, or binding throws.
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'll_attentionPerson'");
    llFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_attentionPerson(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item1, "method 'notification'");
    item1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notification();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_attention_location, "method 'll_attentionLocation'");
    llAttentionLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_attentionLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_info, "method 'personInfo'");
    rlInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wallet, "method 'wallet'");
    rlWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wallet();
      }
    });
    // Last listener attached; from here on every clickable view field is non-null, and unbind
    // depends on that when it calls setOnClickListener(null) on each one without a null check.
    view = Utils.findRequiredView(source, R.id.stv_red_envelope, "method 'redEnvelope'");
    stvRedEnvelopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redEnvelope();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local and then cleared before any other work. A second unbind
    // therefore sees null and throws, instead of calling setOnClickListener on view fields that
    // are already null and failing with a less clear error.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be collected once the
    // fragment's view is destroyed, even if the fragment object itself lives on.
    target.ll_logout_status = null;
    target.ll_login_status = null;
    target.tv_name = null;
    target.rt_notify_dot = null;
    target.tv_content_num = null;
    target.tv_place_num = null;
    target.tv_personal_num = null;
    target.tv_fans_num = null;
    target.tv_wallet_money = null;
    target.needOffsetView = null;
    target.avatar = null;
    target.iv_vip = null;
    target.back_iv = null;

    // Each listener is removed before its reference is dropped; removing it breaks the
    // view-to-listener-to-fragment chain the constructor created.
    backIvView.setOnClickListener(null);
    backIvView = null;
    ivPhoneView.setOnClickListener(null);
    ivPhoneView = null;
    ivWxView.setOnClickListener(null);
    ivWxView = null;
    ivQqView.setOnClickListener(null);
    ivQqView = null;
    llPublicView.setOnClickListener(null);
    llPublicView = null;
    zxingIvView.setOnClickListener(null);
    zxingIvView = null;
    item0View.setOnClickListener(null);
    item0View = null;
    item3View.setOnClickListener(null);
    item3View = null;
    item4View.setOnClickListener(null);
    item4View = null;
    sbMoreView.setOnClickListener(null);
    sbMoreView = null;
    llAttentionPersonView.setOnClickListener(null);
    llAttentionPersonView = null;
    llFansView.setOnClickListener(null);
    llFansView = null;
    item1View.setOnClickListener(null);
    item1View = null;
    llAttentionLocationView.setOnClickListener(null);
    llAttentionLocationView = null;
    rlInfoView.setOnClickListener(null);
    rlInfoView = null;
    rlWalletView.setOnClickListener(null);
    rlWalletView = null;
    stvRedEnvelopeView.setOnClickListener(null);
    stvRedEnvelopeView = null;
  }
}
