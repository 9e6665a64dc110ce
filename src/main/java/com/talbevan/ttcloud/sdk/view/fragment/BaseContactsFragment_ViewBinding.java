/*
 * Connects BaseContactsFragment's list and search-box fields to the views with ids recyclerView
 * and et_keyword in the given root, and clears them again on unbind. Utils.findRequiredViewAsType
 * throws with the field's name if a view is missing or has the wrong type.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;

public class BaseContactsFragment_ViewBinding implements Unbinder {
  private BaseContactsFragment target;

  public BaseContactsFragment_ViewBinding(BaseContactsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", PowerfulRecyclerView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'mSearchEt'", EditText.class);
  }

  @Override
  public void unbind() {
    BaseContactsFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSearchEt = null;
  }
}
