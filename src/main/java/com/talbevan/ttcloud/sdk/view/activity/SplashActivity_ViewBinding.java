/*
 * Binds SplashActivity's views: it looks up four required views by id, assigns them to the
 * activity's fields, and routes sb_skip clicks to skip() through a debouncing listener. unbind
 * clears those fields and the listener.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.allen.library.SuperButton;
import com.talbevan.ttcloud.sdk.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View sbSkipView;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    target.iv_splash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'iv_splash'", ImageView.class);
    View view;
    // Each findRequired call throws if the id is missing from the layout. The description string
    // is used in that error.
    view = Utils.findRequiredView(source, R.id.sb_skip, "field 'sb_skip' and method 'skip'");
    target.sb_skip = Utils.castView(view, R.id.sb_skip, "field 'sb_skip'", SuperButton.class);
    // Kept so that unbind can remove the click listener.
    sbSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    target.banner_guide_content = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'banner_guide_content'", BGABanner.class);
    target.map_group = Utils.findRequiredViewAsType(source, R.id.map_group, "field 'map_group'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind call fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_splash = null;
    target.sb_skip = null;
    target.banner_guide_content = null;
    target.map_group = null;

    sbSkipView.setOnClickListener(null);
    sbSkipView = null;
  }
}
