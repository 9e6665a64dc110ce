/*
 * Assigns WelcomeActivity's banner_guide_content from the layout by id and clears it again on
 * unbind, which throws if it runs twice.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.talbevan.ttcloud.sdk.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // Throws if the layout has no banner_guide_content or it is not a BGABanner.
    target.banner_guide_content = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'banner_guide_content'", BGABanner.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner_guide_content = null;
  }
}
