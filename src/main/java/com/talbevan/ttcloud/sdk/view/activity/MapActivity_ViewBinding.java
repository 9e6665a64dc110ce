/*
 * Connects MapActivity's map screen to its layout through ButterKnife: the action bar, the
 * footprint list and input area, the footprint details panel and the keyword field. The
 * constructor finds every required view under one root view. It stores typed references in the
 * activity's fields and attaches DebouncingOnClickListeners, which hold back rapid repeat taps and
 * forward each click to the matching activity method. Views that get a listener are also held
 * here, so unbind can clear the activity's fields first and then detach every listener it set. The
 * two constructors must run before unbind, and unbind may run only once.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.widget.DragLayout;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.flyco.roundview.RoundTextView;

/**
 * Besides the activity, keeps one reference for each of the 18 views that got a listener. That way
 * unbind can reach them, even those the activity never stores.
 */
public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  private View rlRefreshClickView;

  private View rlPositionClickView;

  private View ivBackClickView;

  private View rlFootprintCtrlbtnClickView;

  private View rtFootprintTextinputClickView;

  private View rtFootprintSendbtnClickView;

  private View tvFootprintDetailsEditClickView;

  private View tvFootprintDetailsFollowClickView;

  private View tvFootprintDetailsShareClickView;

  private View ivAvatarClickView;

  private View ivFootprintDetailsAddClickView;

  private View tvFootprintDetailsUpClickView;

  private View tvFootprintDetailsCollectClickView;

  private View tvFootprintDetailsCommentClickView;

  private View etKeywordClickView;

  private View rtSendbtnClickView;

  private View ibBackClickView;

  private View ivFootprintDetailsBackClickView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set or the
   * required lookups throw.
   */
  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Steps run in order, and any missing id or wrong view class throws IllegalStateException naming
   * the field or method from the quoted string. Everything bound before that throw stays bound,
   * with no rollback.
   */
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    // The outer layouts, drag layout and action bar are only stored; no clicks are bound to them.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.draglayout = Utils.findRequiredViewAsType(source, R.id.draglayout, "field 'draglayout'", DragLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.ll_actionbar = Utils.findRequiredViewAsType(source, R.id.ll_actionbar, "field 'll_actionbar'", LinearLayout.class);
    // When a view is both a field and a click target, it is found once, cast to the field's type,
    // and the same View becomes the listener holder. The blocks below repeat this pattern.
    view = Utils.findRequiredView(source, R.id.rl_refresh, "field 'rl_refresh' and method 'refresh'");
    target.rl_refresh = Utils.castView(view, R.id.rl_refresh, "field 'rl_refresh'", LinearLayout.class);
    rlRefreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_position, "field 'rl_position' and method 'position'");
    target.rl_position = Utils.castView(view, R.id.rl_position, "field 'rl_position'", LinearLayout.class);
    rlPositionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.position();
      }
    });
    // Both iv_back here and ib_back further down call back(), so either control reaches the same
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.ll_footprint_selectview = Utils.findRequiredViewAsType(source, R.id.ll_footprint_selectview, "field 'll_footprint_selectview'", LinearLayout.class);
    // The control-button image is stored without a listener. Taps on this area are handled by
    // rl_footprint_ctrlbtn, which calls click_rl_footprint_ctrlbtn.
    target.iv_footprint_ctrlbtn = Utils.findRequiredViewAsType(source, R.id.iv_footprint_ctrlbtn, "field 'iv_footprint_ctrlbtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_footprint_ctrlbtn, "field 'rl_footprint_ctrlbtn' and method 'click_rl_footprint_ctrlbtn'");
    target.rl_footprint_ctrlbtn = Utils.castView(view, R.id.rl_footprint_ctrlbtn, "field 'rl_footprint_ctrlbtn'", LinearLayout.class);
    rlFootprintCtrlbtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_rl_footprint_ctrlbtn();
      }
    });
    // The text input area and the send button are both TextViews with separate handlers. This send
    // button is distinct from rt_sendbtn below, which calls click_rt_sendbtn.
    view = Utils.findRequiredView(source, R.id.rt_footprint_textinput, "field 'rt_footprint_textinput' and method 'click_rt_footprint_textinput'");
    target.rt_footprint_textinput = Utils.castView(view, R.id.rt_footprint_textinput, "field 'rt_footprint_textinput'", TextView.class);
    rtFootprintTextinputClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_rt_footprint_textinput();
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_footprint_sendbtn, "field 'rt_footprint_sendbtn' and method 'click_rt_footprint_sendbtn'");
    target.rt_footprint_sendbtn = Utils.castView(view, R.id.rt_footprint_sendbtn, "field 'rt_footprint_sendbtn'", TextView.class);
    rtFootprintSendbtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_rt_footprint_sendbtn();
      }
    });
    // The empty-state layout and the PowerfulRecyclerView are stored for the activity to use; no
    // clicks are bound to them.
    target.footprint_empty = Utils.findRequiredViewAsType(source, R.id.footprint_empty, "field 'footprint_empty'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PowerfulRecyclerView.class);
    // The details panel's top layout, title and bar are plain fields. The edit, follow and share
    // views that follow each call their own click_ method.
    target.ll_footprint_details_top = Utils.findRequiredViewAsType(source, R.id.ll_footprint_details_top, "field 'll_footprint_details_top'", LinearLayout.class);
    target.tv_footprint_details_title = Utils.findRequiredViewAsType(source, R.id.tv_footprint_details_title, "field 'tv_footprint_details_title'", TextView.class);
    target.ll_footprint_details_bar = Utils.findRequiredViewAsType(source, R.id.ll_footprint_details_bar, "field 'll_footprint_details_bar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_footprint_details_edit, "field 'tv_footprint_details_edit' and method 'click_tv_footprint_details_edit'");
    target.tv_footprint_details_edit = Utils.castView(view, R.id.tv_footprint_details_edit, "field 'tv_footprint_details_edit'", TextView.class);
    tvFootprintDetailsEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_tv_footprint_details_edit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_footprint_details_follow, "field 'tv_footprint_details_follow' and method 'click_tv_footprint_details_follow'");
    target.tv_footprint_details_follow = Utils.castView(view, R.id.tv_footprint_details_follow, "field 'tv_footprint_details_follow'", TextView.class);
    tvFootprintDetailsFollowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_tv_footprint_details_follow();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_footprint_details_share, "field 'tv_footprint_details_share' and method 'click_tv_footprint_details_share'");
    target.tv_footprint_details_share = Utils.castView(view, R.id.tv_footprint_details_share, "field 'tv_footprint_details_share'", TextView.class);
    tvFootprintDetailsShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_tv_footprint_details_share();
      }
    });
    // The icon frame and, a few lines on, the vip badge get no listener; the avatar image between
    // them does.
    target.fl_footprint_details_icon = Utils.findRequiredViewAsType(source, R.id.fl_footprint_details_icon, "field 'fl_footprint_details_icon'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'click_iv_avatar'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    ivAvatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_iv_avatar();
      }
    });
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_footprint_details_add, "field 'iv_footprint_details_add' and method 'click_iv_footprint_details_add'");
    target.iv_footprint_details_add = Utils.castView(view, R.id.iv_footprint_details_add, "field 'iv_footprint_details_add'", ImageView.class);
    ivFootprintDetailsAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_iv_footprint_details_add();
      }
    });
    // Up, collect and comment each bind a TextView field and a separate click_ method, in the same
    // order unbind later clears them.
    view = Utils.findRequiredView(source, R.id.tv_footprint_details_up, "field 'tv_footprint_details_up' and method 'click_tv_footprint_details_up'");
    target.tv_footprint_details_up = Utils.castView(view, R.id.tv_footprint_details_up, "field 'tv_footprint_details_up'", TextView.class);
    tvFootprintDetailsUpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_tv_footprint_details_up();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_footprint_details_collect, "field 'tv_footprint_details_collect' and method 'click_tv_footprint_details_collect'");
    target.tv_footprint_details_collect = Utils.castView(view, R.id.tv_footprint_details_collect, "field 'tv_footprint_details_collect'", TextView.class);
    tvFootprintDetailsCollectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_tv_footprint_details_collect();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_footprint_details_comment, "field 'tv_footprint_details_comment' and method 'click_tv_footprint_details_comment'");
    target.tv_footprint_details_comment = Utils.castView(view, R.id.tv_footprint_details_comment, "field 'tv_footprint_details_comment'", TextView.class);
    tvFootprintDetailsCommentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_tv_footprint_details_comment();
      }
    });
    // The et_keyword id is stored in the field etKeyword, cast to RoundTextView, and its click
    // calls et_keyword(). The field and the method are spelled differently, so a rename must match
    // the quoted strings and the activity's members.
    view = Utils.findRequiredView(source, R.id.et_keyword, "field 'etKeyword' and method 'et_keyword'");
    target.etKeyword = Utils.castView(view, R.id.et_keyword, "field 'etKeyword'", RoundTextView.class);
    etKeywordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.et_keyword();
      }
    });
    // llContentAction is cast only to ViewGroup, and whiteBg is kept as a plain View with no cast.
    // So any subclass placed in the layout under these ids is accepted.
    target.llContentAction = Utils.findRequiredViewAsType(source, R.id.ll_content_action, "field 'llContentAction'", ViewGroup.class);
    target.whiteBg = Utils.findRequiredView(source, R.id.white_bg, "field 'whiteBg'");
    // This and the last two controls get a listener but no activity field. They appear in unbind
    // only through their holder references.
    view = Utils.findRequiredView(source, R.id.rt_sendbtn, "method 'click_rt_sendbtn'");
    rtSendbtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_rt_sendbtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
    ibBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The details back icon calls detailsBack, not back(), so leaving the details panel and
    // leaving the screen go through different methods.
    view = Utils.findRequiredView(source, R.id.iv_footprint_details_back, "method 'detailsBack'");
    ivFootprintDetailsBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detailsBack();
      }
    });
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    // Because target is nulled just below, a second call lands here and throws instead of touching
    // cleared fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 30 view fields the constructor assigned on the activity, including whiteBg and
    // llContentAction.
    target.parent = null;
    target.draglayout = null;
    target.rootView = null;
    target.ll_actionbar = null;
    target.rl_refresh = null;
    target.rl_position = null;
    target.iv_back = null;
    target.ll_footprint_selectview = null;
    target.iv_footprint_ctrlbtn = null;
    target.rl_footprint_ctrlbtn = null;
    target.rt_footprint_textinput = null;
    target.rt_footprint_sendbtn = null;
    target.footprint_empty = null;
    target.recyclerview = null;
    target.ll_footprint_details_top = null;
    target.tv_footprint_details_title = null;
    target.ll_footprint_details_bar = null;
    target.tv_footprint_details_edit = null;
    target.tv_footprint_details_follow = null;
    target.tv_footprint_details_share = null;
    target.fl_footprint_details_icon = null;
    target.iv_avatar = null;
    target.iv_vip = null;
    target.iv_footprint_details_add = null;
    target.tv_footprint_details_up = null;
    target.tv_footprint_details_collect = null;
    target.tv_footprint_details_comment = null;
    target.etKeyword = null;
    target.llContentAction = null;
    target.whiteBg = null;

    // Detaches the listeners from all 18 held views and drops the references, so no view keeps an
    // anonymous listener that points at the activity.
    rlRefreshClickView.setOnClickListener(null);
    rlRefreshClickView = null;
    rlPositionClickView.setOnClickListener(null);
    rlPositionClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    rlFootprintCtrlbtnClickView.setOnClickListener(null);
    rlFootprintCtrlbtnClickView = null;
    rtFootprintTextinputClickView.setOnClickListener(null);
    rtFootprintTextinputClickView = null;
    rtFootprintSendbtnClickView.setOnClickListener(null);
    rtFootprintSendbtnClickView = null;
    tvFootprintDetailsEditClickView.setOnClickListener(null);
    tvFootprintDetailsEditClickView = null;
    tvFootprintDetailsFollowClickView.setOnClickListener(null);
    tvFootprintDetailsFollowClickView = null;
    tvFootprintDetailsShareClickView.setOnClickListener(null);
    tvFootprintDetailsShareClickView = null;
    ivAvatarClickView.setOnClickListener(null);
    ivAvatarClickView = null;
    ivFootprintDetailsAddClickView.setOnClickListener(null);
    ivFootprintDetailsAddClickView = null;
    tvFootprintDetailsUpClickView.setOnClickListener(null);
    tvFootprintDetailsUpClickView = null;
    tvFootprintDetailsCollectClickView.setOnClickListener(null);
    tvFootprintDetailsCollectClickView = null;
    tvFootprintDetailsCommentClickView.setOnClickListener(null);
    tvFootprintDetailsCommentClickView = null;
    etKeywordClickView.setOnClickListener(null);
    etKeywordClickView = null;
    rtSendbtnClickView.setOnClickListener(null);
    rtSendbtnClickView = null;
    ibBackClickView.setOnClickListener(null);
    ibBackClickView = null;
    ivFootprintDetailsBackClickView.setOnClickListener(null);
    ivFootprintDetailsBackClickView = null;
  }
}
