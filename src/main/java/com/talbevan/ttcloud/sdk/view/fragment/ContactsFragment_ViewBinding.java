/*
 * Binds the refresh layout of a ContactsFragment on top of the views its base binding class sets
 * up. On unbind it clears that field before handing the rest to the base class.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ContactsFragment_ViewBinding extends BaseContactsFragment_ViewBinding {
  private ContactsFragment target;

  public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws if the id is missing from the layout or the view is not a
    // SmartRefreshLayout.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;

    super.unbind();
  }
}
