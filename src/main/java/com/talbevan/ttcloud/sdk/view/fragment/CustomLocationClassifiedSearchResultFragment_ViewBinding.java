/*
 * Looks up the result list and the loading container of a
 * CustomLocationClassifiedSearchResultFragment in its inflated view, and sets both fields back to
 * null on unbind.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;

public class CustomLocationClassifiedSearchResultFragment_ViewBinding implements Unbinder {
  private CustomLocationClassifiedSearchResultFragment target;

  public CustomLocationClassifiedSearchResultFragment_ViewBinding(CustomLocationClassifiedSearchResultFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_classified_search_result, "field 'rvSearchResult'", PowerfulRecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.cl_search_result_category_loading_view, "field 'loadingView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    CustomLocationClassifiedSearchResultFragment target = this.target;
    // The first unbind clears the target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSearchResult = null;
    target.loadingView = null;
  }
}
