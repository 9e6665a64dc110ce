package com.zalsalin.railwifi.utils;

import android.text.Editable;
import android.widget.EditText;

/** A password field's watcher: spaces typed or pasted into it are removed. */
public class InputTextWatcher extends MyTextWatcher {

	public InputTextWatcher(EditText editText) {
		super(editText);
	}

	@Override
	public void afterTextChanged(Editable s) {
		for (int i = s.length() - 1; i >= 0; i--) {
			if (i < s.length() && Character.isWhitespace(s.charAt(i))) {
				s.delete(i, i + 1);
			}
		}
	}
}
