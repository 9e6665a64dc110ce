package com.zalsalin.gamecenter.app.game.comment;

import android.content.DialogInterface;

/** Cancel of the comment dialog. */
class CommentCancelListener implements DialogInterface.OnClickListener {

	CommentCancelListener(GameCommentFragment fragment) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
