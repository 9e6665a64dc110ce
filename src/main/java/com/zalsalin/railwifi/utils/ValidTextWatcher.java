/*
 * Extends the edit-text watcher so every text change first hides the given error icon, then runs
 * the parent's change handling.
 */
package com.zalsalin.railwifi.utils;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class ValidTextWatcher extends MyTextWatcher {
	
	private ImageView ivError;

	public ValidTextWatcher(EditText et, ImageView iv) {
		super(et);
		this.ivError = iv;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		ivError.setVisibility(View.GONE);
		super.onTextChanged(s, start, before, count);
	}
}
