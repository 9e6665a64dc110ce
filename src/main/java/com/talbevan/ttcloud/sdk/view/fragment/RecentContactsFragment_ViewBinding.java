/*
 * Butter Knife binding: the constructor runs the base bindings and then looks up the required
 * refresh layout. unbind clears this class's field before the base fields, and a second unbind
 * throws because target is already null.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecentContactsFragment_ViewBinding extends BaseContactsFragment_ViewBinding {
  private RecentContactsFragment target;

  @UiThread
  public RecentContactsFragment_ViewBinding(RecentContactsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecentContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;

    super.unbind();
  }
}
