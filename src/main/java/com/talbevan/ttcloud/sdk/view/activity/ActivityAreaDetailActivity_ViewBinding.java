/*
 * Finds each view the area-detail screen needs under a root view and stores it in
 * ActivityAreaDetailActivity's fields. It also wires six click targets to the activity's
 * backClick, moreClick and publishClick handlers. The one-argument constructor passes the window's
 * decor view as the root, and the two-argument constructor does the work. Each clicked view is
 * also kept in a private field so that unbind can detach its listener after nulling the activity's
 * fields. unbind may run only once.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.widget.NewLoadingView;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ActivityAreaDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, and a second unbind call
   * detects that.
   */
  private ActivityAreaDetailActivity target;

  /**
   * Holds the iv_back view so that unbind can remove its click listener. The five fields below do
   * the same for the other clickable views.
   */
  private View view2131296972;

  private View view2131296973;

  private View view2131297030;

  private View view2131297031;

  private View view2131296414;

  private View view2131296496;

  public ActivityAreaDetailActivity_ViewBinding(ActivityAreaDetailActivity target) {
    // Uses the decor view as the lookup root, so the activity's content view must already be set,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityAreaDetailActivity_ViewBinding(final ActivityAreaDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent under source. The AsType form also throws if
    // the view is not of the stated class. The quoted text names the field in that error message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mTitleLayout'", RelativeLayout.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // A view that is both a field and a click target is found untyped and then cast, so the same
    // View reference can be kept for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'whiteBackIcon' and method 'backClick'");
    target.whiteBackIcon = Utils.castView(view, R.id.iv_back, "field 'whiteBackIcon'", ImageView.class);
    view2131296972 = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the current one, so a quick double tap reaches backClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
    // The white, black and floating back icons all route to the same backClick and pass the
    // clicked view along.
    view = Utils.findRequiredView(source, R.id.iv_back1, "field 'blackBackIcon' and method 'backClick'");
    target.blackBackIcon = Utils.castView(view, R.id.iv_back1, "field 'blackBackIcon'", ImageView.class);
    view2131296973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
    // The white and black more icons share moreClick in the same way.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'whiteMoreIcon' and method 'moreClick'");
    target.whiteMoreIcon = Utils.castView(view, R.id.iv_more, "field 'whiteMoreIcon'", ImageView.class);
    view2131297030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more1, "field 'blackMoreIcon' and method 'moreClick'");
    target.blackMoreIcon = Utils.castView(view, R.id.iv_more1, "field 'blackMoreIcon'", ImageView.class);
    view2131297031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreClick(p0);
      }
    });
    // activityHeaderLayout and floatTopLayout are fetched without a type, so any View subclass
    // satisfies them.
    target.activityHeaderLayout = Utils.findRequiredView(source, R.id.activity_header, "field 'activityHeaderLayout'");
    target.activityCover = Utils.findRequiredViewAsType(source, R.id.activity_img, "field 'activityCover'", ImageView.class);
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.activityDes = Utils.findRequiredViewAsType(source, R.id.activity_des, "field 'activityDes'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.activityContentNum = Utils.findRequiredViewAsType(source, R.id.activity_content_num, "field 'activityContentNum'", TextView.class);
    target.activityReadNum = Utils.findRequiredViewAsType(source, R.id.activity_read_num, "field 'activityReadNum'", TextView.class);
    target.floatTopLayout = Utils.findRequiredView(source, R.id.float_top_layout, "field 'floatTopLayout'");
    view = Utils.findRequiredView(source, R.id.back_float_black_icon, "field 'floatBackIcon' and method 'backClick'");
    target.floatBackIcon = Utils.castView(view, R.id.back_float_black_icon, "field 'floatBackIcon'", ImageView.class);
    view2131296414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", NewLoadingView.class);
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'publishButton' and method 'publishClick'");
    // publishButton is stored as a plain View with no cast, so any view type under btn_publish is
    // accepted.
    target.publishButton = view;
    view2131296496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publishClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the lines below can still null the
    // activity's view fields.
    ActivityAreaDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding on to its old view tree.
    target.mRefreshLayout = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mAppBarLayout = null;
    target.mTitleLayout = null;
    target.mTitleTextView = null;
    target.mToolbar = null;
    target.whiteBackIcon = null;
    target.blackBackIcon = null;
    target.whiteMoreIcon = null;
    target.blackMoreIcon = null;
    target.activityHeaderLayout = null;
    target.activityCover = null;
    target.activityTitle = null;
    target.activityDes = null;
    target.flowLayout = null;
    target.activityContentNum = null;
    target.activityReadNum = null;
    target.floatTopLayout = null;
    target.floatBackIcon = null;
    target.mLoadingView = null;
    target.publishButton = null;

    // Each anonymous listener captures target, so removing it drops the view's reference back to
    // the activity. The holding field is then nulled as well.
    view2131296972.setOnClickListener(null);
    view2131296972 = null;
    view2131296973.setOnClickListener(null);
    view2131296973 = null;
    view2131297030.setOnClickListener(null);
    view2131297030 = null;
    view2131297031.setOnClickListener(null);
    view2131297031 = null;
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
    view2131296496.setOnClickListener(null);
    view2131296496 = null;
  }
}
