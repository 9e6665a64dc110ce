/*
 * Connects WeiboActivity's view fields to the views in its layout and wires its click handlers
 * with ButterKnife's debounced listeners. The constructor looks up each view by id under source
 * and stores it in the activity. ib_more and iv_back get their own listeners, and seven further
 * views share one listener that picks the handler by the clicked view's id. unbind reverses all of
 * this: it nulls every field, detaches every listener and throws if called twice.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.flyco.roundview.RoundTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class WeiboActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private WeiboActivity target;

  /**
   * Held only so unbind can detach the ib_more listener.
   */
  private View view7f0c0221;

  /**
   * Held only so unbind can detach the iv_back listener.
   */
  private View view7f0c0283;

  /**
   * The views that share the clicks listener, kept so unbind detaches the same set.
   */
  private View[] clickViews;

  public WeiboActivity_ViewBinding(WeiboActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WeiboActivity_ViewBinding(final WeiboActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Looked up once as a plain View, then cast to ImageButton; the same object receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ib_more, "field 'ib_more' and method 'more'");
    target.ib_more = Utils.castView(view, R.id.ib_more, "field 'ib_more'", ImageButton.class);
    view7f0c0221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.buttonBar = Utils.findRequiredViewAsType(source, R.id.buttonBarLayout, "field 'buttonBar'", ButtonBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f0c0283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Each findRequiredViewAsType throws if the id is missing from the layout or the view is not
    // of the given type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", PowerfulRecyclerView.class);
    target.parallax = Utils.findRequiredViewAsType(source, R.id.parallax, "field 'parallax'", ImageView.class);
    target.tv_over = Utils.findRequiredViewAsType(source, R.id.tv_over, "field 'tv_over'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_user_des = Utils.findRequiredViewAsType(source, R.id.tv_user_des, "field 'tv_user_des'", TextView.class);
    target.tv_attention1 = Utils.findRequiredViewAsType(source, R.id.tv_attention1, "field 'tv_attention1'", TextView.class);
    target.tv_attention2 = Utils.findRequiredViewAsType(source, R.id.tv_attention2, "field 'tv_attention2'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.rt_followed = Utils.findRequiredViewAsType(source, R.id.rt_followed, "field 'rt_followed'", RoundTextView.class);
    target.rt_each_other = Utils.findRequiredViewAsType(source, R.id.rt_each_other, "field 'rt_each_other'", RoundTextView.class);
    target.rt_attention = Utils.findRequiredViewAsType(source, R.id.rt_attention, "field 'rt_attention'", RoundTextView.class);
    // the activity's other @OnClick methods
    DebouncingOnClickListener clicks = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view's id picks the handler, and tv_attention1 and tv_attention2 also
        // receive the view itself. The final else catches parallax, so a view added to clickViews
        // without its own branch would call parallax().
        int id = p0.getId();
        if (id == R.id.rt_attention) target.rt_attention();
        else if (id == R.id.rt_followed) target.rt_followed();
        else if (id == R.id.rt_each_other) target.rt_each_other();
        else if (id == R.id.tv_attention1) target.clickattentionNum1(p0);
        else if (id == R.id.tv_attention2) target.clickattentionNum2(p0);
        else if (id == R.id.avatar) target.avatar();
        else target.parallax();
      }
    };
    // Reads the fields assigned above, so it has to come after those lookups.
    clickViews = new View[]{target.rt_attention, target.rt_followed, target.rt_each_other, target.tv_attention1,
        target.tv_attention2, target.avatar, target.parallax};
    for (View each : clickViews) {
      each.setOnClickListener(clicks);
    }
  }

  @Override
  public void unbind() {
    WeiboActivity target = this.target;
    // A second call throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.ib_more = null;
    target.mRefreshLayout = null;
    target.toolbar = null;
    target.buttonBar = null;
    target.iv_back = null;
    target.mRecyclerView = null;
    target.parallax = null;
    target.tv_over = null;
    target.avatar = null;
    target.tv_name = null;
    target.tv_user_des = null;
    target.tv_attention1 = null;
    target.tv_attention2 = null;
    target.scrollView = null;
    target.rt_followed = null;
    target.rt_each_other = null;
    target.rt_attention = null;

    // Listeners are removed through the views held by this binding, because the activity fields
    // above are already null by this point.
    view7f0c0221.setOnClickListener(null);
    view7f0c0221 = null;
    view7f0c0283.setOnClickListener(null);
    view7f0c0283 = null;
    for (View each : clickViews) {
      each.setOnClickListener(null);
    }
    clickViews = null;
  }
}
