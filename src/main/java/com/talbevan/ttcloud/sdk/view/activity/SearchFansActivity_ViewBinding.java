/*
 * Attaches the search-fans screen's views and click handlers to a SearchFansActivity, and detaches
 * them again. The constructor looks up each required view in the source tree. It stores the
 * recycler view and keyword field straight into the activity's fields and sets three debounced
 * click listeners: the clear icon calls clear(), and both the back icon and the cancel text call
 * back(). unbind() undoes all of this and works only once.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;

public class SearchFansActivity_ViewBinding implements Unbinder {
  private SearchFansActivity target;

  private View ivXView;
  private View ivBackView;
  private View tvCancelView;

  public SearchFansActivity_ViewBinding(SearchFansActivity target) {
    // With no explicit source, the window's decor view is searched, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SearchFansActivity_ViewBinding(final SearchFansActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", PowerfulRecyclerView.class);
    target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_x, "method 'clear'");
    ivXView = view;
    // The debouncing listener keeps a quick double tap from running clear() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The cancel text shares back() with the back icon, so both leave the screen the same way.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'back'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SearchFansActivity target = this.target;
    // target is copied and then nulled, so a second unbind() throws here instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.et_keyword = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    ivXView.setOnClickListener(null);
    ivXView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
