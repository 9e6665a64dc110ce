/*
 * Binds SettingsActivity's view fields and click handlers to views found under a source root. Six
 * views (cache size, logout and the four items) are both assigned to activity fields and given
 * listeners. Three views (update row, back, agreement) get only listeners, and four get only
 * fields. Each clickable view is kept in a field here so unbind() can remove its listener. Every
 * lookup is required and throws if the view is missing or has the wrong type.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.colorUi.widget.DrawableTextView;
import com.flyco.roundview.RoundTextView;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind(), and serves as the marker for a repeated
   * unbind.
   */
  private SettingsActivity target;

  private View view2131297763;

  private View view2131297318;

  private View view2131297290;

  private View view2131296927;

  private View view2131296940;

  private View view2131296941;

  private View view2131296942;

  private View view2131296848;

  private View view2131297171;

  /**
   * Searches from the decor view, so the activity's content must already be set.
   */
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once, then cast for the field and reused for the listener. The
    // description names both uses so an error message points at each.
    view = Utils.findRequiredView(source, R.id.rt_cache_size, "field 'rt_cache_size' and method 'clearCache'");
    target.rt_cache_size = Utils.castView(view, R.id.rt_cache_size, "field 'rt_cache_size'", RoundTextView.class);
    view2131297763 = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap on the cache label
    // starts one clear, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCache();
      }
    });
    target.rtv_new = Utils.findRequiredViewAsType(source, R.id.rtv_new, "field 'rtv_new'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'logout'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", DrawableTextView.class);
    view2131297318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tv_zero_m = Utils.findRequiredViewAsType(source, R.id.tv_zero_m, "field 'tv_zero_m'", TextView.class);
    // item1 to item4 map in order to push settings, blacklist, private messages and feedback.
    view = Utils.findRequiredView(source, R.id.item1, "field 'mPushSettingItem' and method 'jumpPushSetting'");
    target.mPushSettingItem = Utils.castView(view, R.id.item1, "field 'mPushSettingItem'", SuperTextView.class);
    view2131296927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpPushSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.item2, "field 'mBlackListItem' and method 'jumpBlackList'");
    target.mBlackListItem = Utils.castView(view, R.id.item2, "field 'mBlackListItem'", SuperTextView.class);
    view2131296940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpBlackList();
      }
    });
    view = Utils.findRequiredView(source, R.id.item3, "field 'mPrivateMsgItem' and method 'jumpPrivateMsg'");
    target.mPrivateMsgItem = Utils.castView(view, R.id.item3, "field 'mPrivateMsgItem'", SuperTextView.class);
    view2131296941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpPrivateMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.item4, "field 'mFeedBackItem' and method 'jumpFeedBack'");
    target.mFeedBackItem = Utils.castView(view, R.id.item4, "field 'mFeedBackItem'", SuperTextView.class);
    view2131296942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpFeedBack();
      }
    });
    // mTitleView comes from tv_title through a required lookup, so it is non-null after binding
    // even though initView checks it.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    // The update row has no activity field, only this listener, which calls update().
    view = Utils.findRequiredView(source, R.id.ll_update, "method 'update'");
    view2131297290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update();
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
    view = Utils.findRequiredView(source, R.id.ll_agree, "method 'agree'");
    view2131297171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree();
      }
    });
  }

  @Override 
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind() fails here because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten activity fields bound above are cleared so the activity no longer refers to these
    // views.
    target.rt_cache_size = null;
    target.rtv_new = null;
    target.logout = null;
    target.tv_version = null;
    target.tv_zero_m = null;
    target.mPushSettingItem = null;
    target.mBlackListItem = null;
    target.mPrivateMsgItem = null;
    target.mFeedBackItem = null;
    target.mTitleView = null;

    // Each of the nine listener-bearing views has its listener removed and its reference dropped.
    // They are independent, so their order does not matter.
    view2131297763.setOnClickListener(null);
    view2131297763 = null;
    view2131297318.setOnClickListener(null);
    view2131297318 = null;
    view2131296927.setOnClickListener(null);
    view2131296927 = null;
    view2131296940.setOnClickListener(null);
    view2131296940 = null;
    view2131296941.setOnClickListener(null);
    view2131296941 = null;
    view2131296942.setOnClickListener(null);
    view2131296942 = null;
    view2131297290.setOnClickListener(null);
    view2131297290 = null;
    view2131296848.setOnClickListener(null);
    view2131296848 = null;
    view2131297171.setOnClickListener(null);
    view2131297171 = null;
  }
}
