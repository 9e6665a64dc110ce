/*
 * Binds GuidActivity's splash image, skip button and banner by id from the given root, which is
 * the decor view by default, and routes skip-button clicks to target.skip(). unbind() clears these
 * fields and the listener, and throws if it is called twice.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.allen.library.SuperButton;
import com.talbevan.ttcloud.sdk.R;

public class GuidActivity_ViewBinding implements Unbinder {
  private GuidActivity target;

  private View skipView;

  public GuidActivity_ViewBinding(GuidActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuidActivity_ViewBinding(final GuidActivity target, View source) {
    this.target = target;

    View view;
    target.iv_splash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'iv_splash'", ImageView.class);
    // The skip button is looked up once. The same view serves as the field, cast to SuperButton,
    // and as the click source.
    view = Utils.findRequiredView(source, R.id.sb_skip, "field 'sb_skip' and method 'skip'");
    target.sb_skip = Utils.castView(view, R.id.sb_skip, "field 'sb_skip'", SuperButton.class);
    skipView = view;
    // Debouncing drops repeated clicks that arrive too close together, so a quick double tap calls
    // skip() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    target.banner_guide_content = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'banner_guide_content'", BGABanner.class);
  }

  @Override
  public void unbind() {
    GuidActivity target = this.target;
    // A second unbind finds no target and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_splash = null;
    target.sb_skip = null;
    target.banner_guide_content = null;

    skipView.setOnClickListener(null);
    skipView = null;
  }
}
