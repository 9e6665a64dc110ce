/*
 * Binds a LocationActivity to its layout. The constructor looks up the keyword and custom-location
 * inputs, the search result pager and tabs, the custom location history list and several labels.
 * It attaches debounced click listeners that call the activity's save, edit, area picker, position
 * and back handlers. Each clickable view is kept in a field here so unbind() can detach its
 * listener; unbind() may run only once, and it sets the activity's bound fields to null.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.flyco.roundview.RoundTextView;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  /**
   * Views that carry click listeners, held only so unbind() can remove those listeners; they are
   * non-null from construction until unbind().
   */
  private View view7f09009b;

  private View view7f090297;

  private View view7f0900a6;

  private View view7f090142;

  private View view7f090478;

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    // Without a root, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required: a missing id or a view of the wrong type makes construction
    // fail rather than leave a null field.
    target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", EditText.class);
    target.et_custom_location = Utils.findRequiredViewAsType(source, R.id.et_custom_location, "field 'et_custom_location'", EditText.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    // The save button is both a typed field and a click target calling click_rt_save_btn(); one
    // lookup serves both.
    view = Utils.findRequiredView(source, R.id.rt_save_btn, "field 'rt_save_btn' and method 'click_rt_save_btn'");
    target.rt_save_btn = Utils.castView(view, R.id.rt_save_btn, "field 'rt_save_btn'", RoundTextView.class);
    view7f09009b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_rt_save_btn();
      }
    });
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    // rt_edit_poi is cast to TextView, and its clicks call click_rt_edit_poi().
    view = Utils.findRequiredView(source, R.id.rt_edit_poi, "field 'rt_edit_poi' and method 'click_rt_edit_poi'");
    target.rt_edit_poi = Utils.castView(view, R.id.rt_edit_poi, "field 'rt_edit_poi'", TextView.class);
    view7f090297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_rt_edit_poi();
      }
    });
    target.clSearchResult = Utils.findRequiredViewAsType(source, R.id.cl_search_result, "field 'clSearchResult'", ViewGroup.class);
    // The history container is bound from the cl_custom_my_location id, not an id matching its
    // field name.
    target.clCustomLocationHistory = Utils.findRequiredViewAsType(source, R.id.cl_custom_my_location, "field 'clCustomLocationHistory'", ViewGroup.class);
    target.rvCustomLocationHistory = Utils.findRequiredViewAsType(source, R.id.rv_custom_location_history, "field 'rvCustomLocationHistory'", PowerfulRecyclerView.class);
    // Unlike the other handlers, showAreaPicker receives the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.tv_area_label, "field 'tvAreaLabel' and method 'showAreaPicker'");
    target.tvAreaLabel = Utils.castView(view, R.id.tv_area_label, "field 'tvAreaLabel'", TextView.class);
    view7f0900a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAreaPicker(p0);
      }
    });
    target.ivClearInput = Utils.findRequiredViewAsType(source, R.id.iv_clear_input, "field 'ivClearInput'", ImageView.class);
    target.ivKeywordClearInput = Utils.findRequiredViewAsType(source, R.id.iv_keyword_clear_input, "field 'ivKeywordClearInput'", ImageView.class);
    target.vpSearchResultCategory = Utils.findRequiredViewAsType(source, R.id.vp_search_result_category, "field 'vpSearchResultCategory'", ViewPager.class);
    target.tabSearchResultCategory = Utils.findRequiredViewAsType(source, R.id.tab_search_result_category, "field 'tabSearchResultCategory'", TabLayout.class);
    // rl_position and iv_back are click-only bindings: the activity gets no field for them, only
    // the position() and back() calls.
    view = Utils.findRequiredView(source, R.id.rl_position, "method 'position'");
    view7f090142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.position();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view7f090478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationActivity target = this.target;
    // A second call finds target null and throws, so the fields below are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_keyword = null;
    target.et_custom_location = null;
    target.parent = null;
    target.rt_save_btn = null;
    target.tv_area = null;
    target.tv_text = null;
    target.rt_edit_poi = null;
    target.clSearchResult = null;
    target.clCustomLocationHistory = null;
    target.rvCustomLocationHistory = null;
    target.tvAreaLabel = null;
    target.ivClearInput = null;
    target.ivKeywordClearInput = null;
    target.vpSearchResultCategory = null;
    target.tabSearchResultCategory = null;

    // Listeners are detached from the held views and the references dropped, so those views no
    // longer call into the released activity.
    view7f09009b.setOnClickListener(null);
    view7f09009b = null;
    view7f090297.setOnClickListener(null);
    view7f090297 = null;
    view7f0900a6.setOnClickListener(null);
    view7f0900a6 = null;
    view7f090142.setOnClickListener(null);
    view7f090142 = null;
    view7f090478.setOnClickListener(null);
    view7f090478 = null;
  }
}
