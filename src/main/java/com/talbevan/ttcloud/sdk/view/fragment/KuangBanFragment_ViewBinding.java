/*
 * Binds KuangBanFragment's two annotated views from the inflated root and clears them again.
 * findRequiredViewAsType throws if an id is missing or has the wrong type.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class KuangBanFragment_ViewBinding implements Unbinder {
  private KuangBanFragment target;

  public KuangBanFragment_ViewBinding(KuangBanFragment target, View source) {
    this.target = target;

    target.rvContactList = Utils.findRequiredViewAsType(source, R.id.rv_contact_list, "field 'rvContactList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    KuangBanFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContactList = null;
    target.mRefreshLayout = null;
  }
}
