package com.zalsalin.gamecenter.app.game.comment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.zalsalin.gamecenter.model.local.install.InstalledAppHelper;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.Requester;

/** OK of the comment dialog: a comment needs stars and text; it is sent for the version the user has. */
class CommentConfirmListener implements DialogInterface.OnClickListener {

	private final GameCommentFragment fragment;

	CommentConfirmListener(GameCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		View content = fragment.commentDialog.getContentView();
		RatingBar ratingBar = (RatingBar) content.getTag(R.id.ratbar_star);
		EditText editText = (EditText) content.getTag(R.id.editv_comment);
		String text = editText.getText().toString().trim();
		if (ratingBar.getRating() < 1 || TextUtils.isEmpty(text)) {
			Toast.makeText(fragment.getActivity(), "请评分并填写评论内容", Toast.LENGTH_SHORT).show();
			return;
		}
		String version = InstalledAppHelper.getInstalledVersion(fragment.getActivity(), fragment.gameDetail.lib_name);
		if (TextUtils.isEmpty(version)) {
			version = fragment.gameDetail.version;
		}
		fragment.commentLoader.submitComment(fragment.gameDetail.object_id, Requester.getUserInfoWithoutLogin().getUser_id(),
				String.valueOf((int) ratingBar.getRating()), text, version);
		dialog.dismiss();
	}
}
