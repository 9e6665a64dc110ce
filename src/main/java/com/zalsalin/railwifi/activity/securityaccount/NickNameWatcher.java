package com.zalsalin.railwifi.activity.securityaccount;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Account-name field: its clear button shows only while there is text.
 */
class NickNameWatcher implements TextWatcher {
	private final SecurityAccountActivity activity;
	private final ImageView clearView;
	private final EditText edit;

	NickNameWatcher(SecurityAccountActivity activity, ImageView clearView, EditText edit) {
		this.activity = activity;
		this.clearView = clearView;
		this.edit = edit;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		clearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
