/*
 * Fills ContactActivityNew's search button, back button and tab layout from its view tree by id,
 * and clears those fields on unbind. A second unbind call throws IllegalStateException, because
 * the target is nulled on the first call.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.flyco.tablayout.SegmentTabLayout;

public class ContactActivityNew_ViewBinding implements Unbinder {
  private ContactActivityNew target;

  public ContactActivityNew_ViewBinding(ContactActivityNew target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ContactActivityNew_ViewBinding(ContactActivityNew target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, so the
    // layout must contain all three ids.
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", ImageView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SegmentTabLayout.class);
  }

  @Override
  public void unbind() {
    ContactActivityNew target = this.target;
    // The null target marks bindings that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBtn = null;
    target.backBtn = null;
    target.mTabLayout = null;
  }
}
