/*
 * Connects RedEnvelopeActivity to its layout from a root view. It assigns fourteen view fields on
 * the activity by id. It also attaches four debounced click listeners, for share, mark, back and
 * info, that call the matching activity methods. Views that only take clicks are kept in this
 * object rather than on the activity. unbind nulls every assigned field and detaches every
 * listener, and it can run only once.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class RedEnvelopeActivity_ViewBinding implements Unbinder {
  private RedEnvelopeActivity target;

  /**
   * Each of these holds a view that got a click listener, kept only so that unbind can detach it.
   */
  private View shareView;

  private View markView;

  private View backView;

  private View infoView;

  public RedEnvelopeActivity_ViewBinding(RedEnvelopeActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public RedEnvelopeActivity_ViewBinding(final RedEnvelopeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.sv_container = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'sv_container'", NestedScrollView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.ll_body_container = Utils.findRequiredViewAsType(source, R.id.ll_body_container, "field 'll_body_container'", LinearLayout.class);
    target.ll_rede_content_container = Utils.findRequiredViewAsType(source, R.id.ll_rede_content_container, "field 'll_rede_content_container'", LinearLayout.class);
    target.ll_body_media_container = Utils.findRequiredViewAsType(source, R.id.ll_body_media_container, "field 'll_body_media_container'", LinearLayout.class);
    target.ll_recommend_container = Utils.findRequiredViewAsType(source, R.id.ll_recommend_container, "field 'll_recommend_container'", LinearLayout.class);
    target.ll_recommend_content_container = Utils.findRequiredViewAsType(source, R.id.ll_recommend_content_container, "field 'll_recommend_content_container'", LinearLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.tv_rede_title = Utils.findRequiredViewAsType(source, R.id.tv_rede_title, "field 'tv_rede_title'", TextView.class);
    target.tv_summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tv_summary'", TextView.class);
    // The share icon is looked up once and then cast. The same view instance becomes the
    // activity's iv_rede_share field and also receives the onShareClick listener.
    view = Utils.findRequiredView(source, R.id.iv_rede_share, "field 'iv_rede_share' and method 'onShareClick'");
    target.iv_rede_share = Utils.castView(view, R.id.iv_rede_share, "field 'iv_rede_share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    // ll_mark follows the same pattern: one view serves as both a field and the clickMark target.
    view = Utils.findRequiredView(source, R.id.ll_mark, "field 'll_mark' and method 'clickMark'");
    target.ll_mark = Utils.castView(view, R.id.ll_mark, "field 'll_mark'", LinearLayout.class);
    markView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMark();
      }
    });
    target.mRecommendRecyclerview = Utils.findRequiredViewAsType(source, R.id.ll_recommend_recyclerview, "field 'mRecommendRecyclerview'", RecyclerView.class);
    // The back and info views are only click targets, so nothing is stored on the activity for
    // them.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rede_info, "method 'goInfo'");
    infoView = view;
    // Debounced listeners ignore repeated taps that arrive in quick succession, so goInfo is not
    // triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goInfo();
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared before anything else, so a second call throws "Bindings already cleared."
    RedEnvelopeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_container = null;
    target.sv_container = null;
    target.mRecyclerview = null;
    target.ll_body_container = null;
    target.ll_rede_content_container = null;
    target.ll_body_media_container = null;
    target.ll_recommend_container = null;
    target.ll_recommend_content_container = null;
    target.ll_empty = null;
    target.tv_rede_title = null;
    target.tv_summary = null;
    target.iv_rede_share = null;
    target.ll_mark = null;
    target.mRecommendRecyclerview = null;

    // Detaching the listeners drops the views' references back to the activity through the
    // anonymous classes.
    shareView.setOnClickListener(null);
    shareView = null;
    markView.setOnClickListener(null);
    markView = null;
    backView.setOnClickListener(null);
    backView = null;
    infoView.setOnClickListener(null);
    infoView = null;
  }
}
