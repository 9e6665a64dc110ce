/*
 * Connects RecommendFansActivity to its layout. It looks up the recycler and the title bar by id
 * and stores them in the activity's fields. It also attaches debounced click listeners that call
 * openSearchActivity for the search bar and back for the back button. unbind undoes all of this
 * and may run only once.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;

public class RecommendFansActivity_ViewBinding implements Unbinder {
  private RecommendFansActivity target;

  /**
   * The clicked views are kept so that unbind can detach their listeners.
   */
  private View inputKeyWordView;

  private View backView;

  public RecommendFansActivity_ViewBinding(RecommendFansActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RecommendFansActivity_ViewBinding(final RecommendFansActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws when the id is missing or has another type, and the message names the
    // field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", PowerfulRecyclerView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'titleLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_input_key_word, "method 'openSearchActivity'");
    inputKeyWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSearchActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    RecommendFansActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.titleLayout = null;

    inputKeyWordView.setOnClickListener(null);
    inputKeyWordView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
