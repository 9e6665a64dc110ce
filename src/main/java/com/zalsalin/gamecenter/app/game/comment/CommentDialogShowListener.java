package com.zalsalin.gamecenter.app.game.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zalsalin.railwifi.R;

/** When the comment dialog shows, its text field takes the focus and the keyboard. */
class CommentDialogShowListener implements DialogInterface.OnShowListener {

	private final GameCommentFragment fragment;

	CommentDialogShowListener(GameCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		EditText editText = (EditText) fragment.commentDialog.getContentView().getTag(R.id.editv_comment);
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}
}
