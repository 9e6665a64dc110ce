/*
 * Connects EditContentActivity to its layout. The constructor looks up each view by id under a
 * root view, stores it in the activity's field, and attaches click listeners that call position,
 * reLocation, send and back on the activity. The clicked views are kept in this object so unbind
 * can detach their listeners. unbind then clears every bound field, and a second call throws.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.flyco.roundview.RoundTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class EditContentActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private EditContentActivity target;

  /**
   * These four View fields exist only so unbind can remove the click listeners from the same views
   * it attached them to.
   */
  private View view2131297785;

  private View view2131297766;

  private View view2131296499;

  private View view2131296848;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set, or the required lookups below fail.
   */
  public EditContentActivity_ViewBinding(EditContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditContentActivity_ViewBinding(final EditContentActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source or the view has the wrong
    // type, so a layout without any of these views fails here and not later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", PowerfulRecyclerView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.rv_poi = Utils.findRequiredViewAsType(source, R.id.rv_poi, "field 'rv_poi'", PowerfulRecyclerView.class);
    target.ll_topic = Utils.findRequiredViewAsType(source, R.id.ll_topic, "field 'll_topic'", LinearLayout.class);
    target.fl_artwork = Utils.findRequiredViewAsType(source, R.id.fl_artwork, "field 'fl_artwork'", FrameLayout.class);
    target.cb_pic = Utils.findRequiredViewAsType(source, R.id.cb_pic, "field 'cb_pic'", CheckBox.class);
    target.ll_article_location = Utils.findRequiredViewAsType(source, R.id.ll_article_location, "field 'll_article_location'", LinearLayout.class);
    target.ll_location_success = Utils.findRequiredViewAsType(source, R.id.ll_location_success, "field 'll_location_success'", LinearLayout.class);
    target.et_speak = Utils.findRequiredViewAsType(source, R.id.et_speak, "field 'et_speak'", EditText.class);
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'mTagFlowLayout'", TagFlowLayout.class);
    // tv_position only gets a click handler; no field receives it.
    view = Utils.findRequiredView(source, R.id.tv_position, "method 'position'");
    view2131297785 = view;
    // The debouncing listener drops a click that comes too soon after another one, so a double tap
    // runs position only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.position();
      }
    });
    target.rt_default = Utils.findRequiredViewAsType(source, R.id.rt_default, "field 'rt_default'", RoundTextView.class);
    // rt_position is both a field and a click target: it is looked up once, then cast for the
    // field and given the reLocation listener.
    view = Utils.findRequiredView(source, R.id.rt_position, "field 'rt_position' and method 'reLocation'");
    target.rt_position = Utils.castView(view, R.id.rt_position, "field 'rt_position'", RoundTextView.class);
    view2131297766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reLocation();
      }
    });
    target.rt_article_location = Utils.findRequiredViewAsType(source, R.id.rt_article_location, "field 'rt_article_location'", RoundTextView.class);
    // rt_send and ibtn_back get click handlers only, calling send and back.
    view = Utils.findRequiredView(source, R.id.rt_send, "method 'send'");
    view2131296499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_back, "method 'back'");
    view2131296848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    EditContentActivity target = this.target;
    // Checked before anything is cleared, so a second call fails loudly instead of acting on a
    // null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_num = null;
    target.rv_poi = null;
    target.ll_topic = null;
    target.fl_artwork = null;
    target.cb_pic = null;
    target.ll_article_location = null;
    target.ll_location_success = null;
    target.et_speak = null;
    target.mTagFlowLayout = null;
    target.rt_position = null;
    target.rt_default = null;
    target.rt_article_location = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    view2131297785.setOnClickListener(null);
    view2131297785 = null;
    view2131297766.setOnClickListener(null);
    view2131297766 = null;
    view2131296499.setOnClickListener(null);
    view2131296499 = null;
    view2131296848.setOnClickListener(null);
    view2131296848 = null;
  }
}
