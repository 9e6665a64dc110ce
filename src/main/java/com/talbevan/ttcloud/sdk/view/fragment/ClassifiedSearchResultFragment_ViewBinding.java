/*
 * Binds ClassifiedSearchResultFragment's result list and loading view by id from the given root
 * view, and a missing id fails at bind time. unbind nulls both fields and may be called only once,
 * because a second call throws IllegalStateException.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;

public class ClassifiedSearchResultFragment_ViewBinding implements Unbinder {
  private ClassifiedSearchResultFragment target;

  public ClassifiedSearchResultFragment_ViewBinding(ClassifiedSearchResultFragment target,
      View source) {
    this.target = target;

    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_classified_search_result, "field 'rvSearchResult'", PowerfulRecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.cl_search_result_category_loading_view, "field 'loadingView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ClassifiedSearchResultFragment target = this.target;
    // Guards against a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSearchResult = null;
    target.loadingView = null;
  }
}
