/*
 * Binds SearchContactActivity's list and keyword field from the source view tree and routes clicks
 * to it. iv_x clears the keyword, and iv_back and tv_cancel both finish the activity through back.
 * The click targets are kept in fields so unbind can detach their listeners. unbind works once and
 * throws on a second call.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;

public class SearchContactActivity_ViewBinding implements Unbinder {
	private SearchContactActivity target;

	/**
	 * Held only so unbind can remove their listeners; the second and third both lead to the same
	 * back method.
	 */
	private View view2131297075;
	private View view2131296972;
	private View view2131298119;

	public SearchContactActivity_ViewBinding(SearchContactActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public SearchContactActivity_ViewBinding(final SearchContactActivity target, View source) {
		this.target = target;

		View view;
		// A missing or wrongly typed view makes construction throw, with the quoted field name in
		// the error message.
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", PowerfulRecyclerView.class);
		target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", EditText.class);
		view = Utils.findRequiredView(source, R.id.iv_x, "method 'clear'");
		view2131297075 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clear();
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
		view2131296972 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.back();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'back'");
		view2131298119 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.back();
			}
		});
	}

	@Override
	public void unbind() {
		SearchContactActivity target = this.target;
		// target is nulled before the views are released, so a repeated unbind is caught here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.et_keyword = null;

		view2131297075.setOnClickListener(null);
		view2131297075 = null;
		view2131296972.setOnClickListener(null);
		view2131296972 = null;
		view2131298119.setOnClickListener(null);
		view2131298119 = null;
	}
}
