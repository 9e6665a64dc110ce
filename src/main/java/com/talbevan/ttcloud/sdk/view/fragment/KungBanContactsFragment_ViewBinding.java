/*
 * Binds KungBanContactsFragment's refresh layout on top of the bindings made by
 * BaseContactsFragment_ViewBinding. unbind throws if called twice.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class KungBanContactsFragment_ViewBinding extends BaseContactsFragment_ViewBinding {
  private KungBanContactsFragment target;

  public KungBanContactsFragment_ViewBinding(KungBanContactsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    KungBanContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;

    // The base bindings are cleared last, after this class's own guard and field.
    super.unbind();
  }
}
