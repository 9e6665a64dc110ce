/*
 * Binds the recycler view required by NewNewsListFragment into its mRecyclerView field, and clears
 * that field on unbind.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.PlaceHolderRecyclerView;

public class NewNewsListFragment_ViewBinding implements Unbinder {
  private NewNewsListFragment target;

  public NewNewsListFragment_ViewBinding(NewNewsListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = Utils.castView(view, R.id.recyclerview, "field 'mRecyclerView'", PlaceHolderRecyclerView.class);
  }

  @Override
  public void unbind() {
    NewNewsListFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
