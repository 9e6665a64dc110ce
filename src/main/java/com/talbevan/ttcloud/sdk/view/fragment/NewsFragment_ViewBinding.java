/*
 * Looks up the views NewsFragment needs from its inflated layout and stores them in the fragment's
 * fields, with no click listeners attached. Each lookup is required, so a missing id or a view of
 * the wrong type throws IllegalStateException while binding. unbind nulls every field it set so
 * the fragment stops holding the old views, and it throws if it is called a second time.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.banner.Banner;
import com.talbevan.ttcloud.sdk.view.widget.NewLoadingView;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // Several ids bind to differently named fields (refreshLayout to mRefreshLayout, app_bar to
    // mAppBarLayout, toolbar to toolbarLayout), so renaming an id means editing the matching R.id
    // here.
    target.needOffsetView = Utils.findRequiredViewAsType(source, R.id.needOffsetView, "field 'needOffsetView'", FrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", NewLoadingView.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", FrameLayout.class);
    // The banner is bound separately from bannerLayout; both are required.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarLayout'", FrameLayout.class);
    target.whiteBackIcon = Utils.findRequiredViewAsType(source, R.id.news_back_white_icon, "field 'whiteBackIcon'", ImageView.class);
    target.blackBackIcon = Utils.findRequiredViewAsType(source, R.id.news_back_black_icon, "field 'blackBackIcon'", ImageView.class);
    // bannerCoverView is bound as a plain View, so its layout type is not checked.
    target.bannerCoverView = Utils.findRequiredView(source, R.id.banner_cover, "field 'bannerCoverView'");
    target.tabBackIcon = Utils.findRequiredViewAsType(source, R.id.news_tab_back_icon, "field 'tabBackIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is read, checked and cleared before the fields are nulled, so a repeated call fails
    // fast on the null check.
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.needOffsetView = null;
    target.mRefreshLayout = null;
    target.mAppBarLayout = null;
    target.mTabLayout = null;
    target.mLoadingView = null;
    target.bannerLayout = null;
    target.banner = null;
    target.toolbarLayout = null;
    target.whiteBackIcon = null;
    target.blackBackIcon = null;
    target.bannerCoverView = null;
    target.tabBackIcon = null;
  }
}
