package com.zalsalin.gamecenter.app.game.comment;

import android.text.Editable;
import android.text.TextWatcher;

/** A comment is at most 200 characters. */
class CommentTextWatcher implements TextWatcher {

	static final int MAX_LENGTH = 200;

	CommentTextWatcher(GameCommentFragment fragment) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > MAX_LENGTH) {
			s.delete(MAX_LENGTH, s.length());
		}
	}
}
