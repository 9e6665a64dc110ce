/*
 * Connects an ImageViewPagerActivity to its views. The two-argument constructor finds the two
 * counter texts, the indicator and the save icon by id and stores them in the activity's fields.
 * It also attaches debounced click listeners that call clickSave and back. unbind reverses this:
 * it clears those fields and both listeners and drops the target, so a second unbind throws.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

import me.relex.circleindicator.CircleIndicator;

public class ImageViewPagerActivity_ViewBinding implements Unbinder {
  private ImageViewPagerActivity target;

  /**
   * Kept so that unbind can detach the save icon's click listener.
   */
  private View viewSaveImg;

  private View viewBack;

  public ImageViewPagerActivity_ViewBinding(ImageViewPagerActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ImageViewPagerActivity_ViewBinding(final ImageViewPagerActivity target, View source) {
    this.target = target;

    View view;
    target.tv_curr_num = Utils.findRequiredViewAsType(source, R.id.tv_curr_num, "field 'tv_curr_num'", TextView.class);
    target.tv_total_num = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tv_total_num'", TextView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
    // This view both fills mSaveImg and carries the clickSave handler, so it is looked up once and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'mSaveImg' and method 'clickSave'");
    target.mSaveImg = Utils.castView(view, R.id.iv_save, "field 'mSaveImg'", ImageView.class);
    viewSaveImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ImageViewPagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent; a later unbind hits the check above and
    // throws instead of running twice.
    this.target = null;

    target.tv_curr_num = null;
    target.tv_total_num = null;
    target.mIndicator = null;
    target.mSaveImg = null;

    viewSaveImg.setOnClickListener(null);
    viewSaveImg = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
