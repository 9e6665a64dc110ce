/*
 * Binds the fragment's five view fields by id and wires the delete button to delete() through a
 * debouncing click listener. unbind nulls the same fields and detaches that listener, and calling
 * it a second time throws.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AttentionLocationFragment_ViewBinding implements Unbinder {
  private AttentionLocationFragment target;

  /**
   * Kept separately so unbind can detach the click listener after the fragment's field is cleared.
   */
  private View tvDeleteView;

  public AttentionLocationFragment_ViewBinding(final AttentionLocationFragment target, View source) {
    this.target = target;

    View temp;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", PowerfulRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.fl_ok = Utils.findRequiredViewAsType(source, R.id.fl_ok, "field 'fl_ok'", FrameLayout.class);
    temp = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'delete'");
    target.tv_delete = Utils.castView(temp, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    tvDeleteView = temp;
    temp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'mSearchEt'", EditText.class);
  }

  @Override
  public void unbind() {
    AttentionLocationFragment target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.fl_ok = null;
    target.tv_delete = null;
    target.mSearchEt = null;

    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
