package com.zalsalin.railwifi.view.moviedetail;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;

/**
 * Long press on a comment: the user's own comment may be deleted (after a question); others' comments can be
 * reported.
 */
class CommentItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private final MovieDetailView view;
	private final Context context;

	CommentItemLongClickListener(MovieDetailView view, Context context) {
		this.view = view;
		this.context = context;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof GsonResponseObject.CommentElem)) {
			return false;
		}
		final GsonResponseObject.CommentElem comment = (GsonResponseObject.CommentElem) item;
		String userId = Requester.getUserid();
		if (userId != null && userId.equals(comment.userid)) {
			DialogUtils.showConfirmDialog(context, true, "", "确定删除这条评论？", "取消", "删除", null,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							view.selectedComment = comment;
							view.deleteComment(comment.commentid);
						}
					});
		} else if (view.commentReportUtils != null) {
			view.commentReportUtils.reportCheck();
		}
		return true;
	}
}
