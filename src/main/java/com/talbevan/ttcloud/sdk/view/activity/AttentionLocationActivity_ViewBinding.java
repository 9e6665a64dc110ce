/*
 * Uses ButterKnife to find AttentionLocationActivity's package-private view fields by ID and
 * attach debounced click listeners. btn_right calls edit(), tv_delete calls delete() and ib_back
 * calls back(). unbind() nulls the fields and detaches the listeners, and it may run only once.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AttentionLocationActivity_ViewBinding implements Unbinder {
  private AttentionLocationActivity target;

  private View btnRightView;
  private View tvDeleteView;
  private View ibBackView;

  public AttentionLocationActivity_ViewBinding(AttentionLocationActivity target) {
    // Uses the window's decor view as the root, so every ID is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public AttentionLocationActivity_ViewBinding(final AttentionLocationActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The field names differ from the IDs: recyclerView and refreshLayout are stored in
    // mRecyclerView and mRefreshLayout.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", PowerfulRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.fl_ok = Utils.findRequiredViewAsType(source, R.id.fl_ok, "field 'fl_ok'", FrameLayout.class);
    // btn_right is both a field and a click target. The found view is cast into the field and also
    // kept in btnRightView, so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'edit'");
    target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.edit();
      }
    });
    // The same view serves as the delete button whose enabled state changeStateForBtnDel toggles.
    // When it is disabled, it receives no click, so delete() is not reached.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'delete'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
    // ib_back has no field. Its view is kept only so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    AttentionLocationActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so its methods that touch them must not run
    // afterwards.
    target.tv_title = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.fl_ok = null;
    target.btn_right = null;
    target.tv_delete = null;

    // Detaching each listener removes the views' references to the activity through them.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
