/*
 * Wires SearchActivity to its layout. The constructor looks up each required view in the source
 * view tree and assigns it to a field on the activity. It also attaches debounced click listeners
 * that forward to the activity's clear, back and clickHotItem0 to clickHotItem3 methods. The six
 * views that get listeners are kept in fields so unbind can detach those listeners later. unbind
 * clears every bound field and listener, and a second call throws.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;

public class SearchActivity_ViewBinding implements Unbinder {
	/**
	 * Activity that receives the bindings; unbind sets it to null, which is how a repeated unbind
	 * is detected.
	 */
	private SearchActivity target;

	/**
	 * Views that were given click listeners, held only so unbind can remove those listeners and
	 * drop the references.
	 */
	private View view2131297075;
	private View view2131296848;
	private View view2131296765;
	private View view2131296766;
	private View view2131296767;
	private View view2131296768;

	/**
	 * Uses the window's decor view as the search root, so a view anywhere in the activity's window
	 * can be found.
	 */
	public SearchActivity_ViewBinding(SearchActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public SearchActivity_ViewBinding(final SearchActivity target, View source) {
		this.target = target;

		View view;
		// Each lookup throws if the id is not found or the view is not of the stated type; the
		// quoted text names the field in that error message.
		target.tv_cur_location = Utils.findRequiredViewAsType(source, R.id.tv_cur_location, "field 'tv_cur_location'", TextView.class);
		target.rt_position = Utils.findRequiredViewAsType(source, R.id.rt_position, "field 'rt_position'", TextView.class);
		target.ll_hot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'll_hot'", LinearLayout.class);
		target.ll_part1 = Utils.findRequiredViewAsType(source, R.id.ll_part1, "field 'll_part1'", LinearLayout.class);
		target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", EditText.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", PowerfulRecyclerView.class);
		target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", PowerfulRecyclerView.class);
		target.netErrorLayout = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'netErrorLayout'", LinearLayout.class);
		target.clSearchResult = Utils.findRequiredViewAsType(source, R.id.cl_search_result, "field 'clSearchResult'", ViewGroup.class);
		target.vpSearchResultCategory = Utils.findRequiredViewAsType(source, R.id.vp_search_result_category, "field 'vpSearchResultCategory'", ViewPager.class);
		target.tabSearchResultCategory = Utils.findRequiredViewAsType(source, R.id.tab_search_result_category, "field 'tabSearchResultCategory'", TabLayout.class);
		// iv_x is both a bound field and a click target, so it is found once as a plain View, cast
		// for the field, and the same view gets the listener.
		view = Utils.findRequiredView(source, R.id.iv_x, "field 'iv_x' and method 'clear'");
		target.iv_x = Utils.castView(view, R.id.iv_x, "field 'iv_x'", ImageView.class);
		view2131297075 = view;
		// DebouncingOnClickListener drops further clicks that are posted right after one it has
		// handled, so a quick double tap calls clear only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clear();
			}
		});
		view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
		view2131296848 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.back();
			}
		});
		view = Utils.findRequiredView(source, R.id.fl_hot0, "method 'clickHotItem0'");
		view2131296765 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickHotItem0();
			}
		});
		view = Utils.findRequiredView(source, R.id.fl_hot1, "method 'clickHotItem1'");
		view2131296766 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickHotItem1();
			}
		});
		view = Utils.findRequiredView(source, R.id.fl_hot2, "method 'clickHotItem2'");
		view2131296767 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickHotItem2();
			}
		});
		view = Utils.findRequiredView(source, R.id.fl_hot3, "method 'clickHotItem3'");
		view2131296768 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickHotItem3();
			}
		});
		// The four title views are put into the list in index order, tv_title0 to tv_title3, so
		// listTitles.get(2) is tv_title2; listCopywritings below follows the same order.
		target.listTitles = Utils.listOf(
				Utils.findRequiredViewAsType(source, R.id.tv_title0, "field 'listTitles'", TextView.class), 
				Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'listTitles'", TextView.class), 
				Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'listTitles'", TextView.class), 
				Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'listTitles'", TextView.class));
		target.listCopywritings = Utils.listOf(
				Utils.findRequiredViewAsType(source, R.id.tv_copywriting0, "field 'listCopywritings'", TextView.class), 
				Utils.findRequiredViewAsType(source, R.id.tv_copywriting1, "field 'listCopywritings'", TextView.class), 
				Utils.findRequiredViewAsType(source, R.id.tv_copywriting2, "field 'listCopywritings'", TextView.class), 
				Utils.findRequiredViewAsType(source, R.id.tv_copywriting3, "field 'listCopywritings'", TextView.class));
	}

	@Override
	public void unbind() {
		SearchActivity target = this.target;
		// Clearing this.target first makes a second call fail here with a clear message instead of
		// failing on the already nulled view fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_cur_location = null;
		target.rt_position = null;
		target.ll_hot = null;
		target.ll_part1 = null;
		target.et_keyword = null;
		target.mRecyclerView = null;
		target.rv_history = null;
		target.netErrorLayout = null;
		target.clSearchResult = null;
		target.vpSearchResultCategory = null;
		target.tabSearchResultCategory = null;
		target.iv_x = null;
		target.listTitles = null;
		target.listCopywritings = null;

		// Listeners are removed before the references are dropped, so the views stop calling back
		// into the released activity.
		view2131297075.setOnClickListener(null);
		view2131297075 = null;
		view2131296848.setOnClickListener(null);
		view2131296848 = null;
		view2131296765.setOnClickListener(null);
		view2131296765 = null;
		view2131296766.setOnClickListener(null);
		view2131296766 = null;
		view2131296767.setOnClickListener(null);
		view2131296767 = null;
		view2131296768.setOnClickListener(null);
		view2131296768 = null;
	}
}
