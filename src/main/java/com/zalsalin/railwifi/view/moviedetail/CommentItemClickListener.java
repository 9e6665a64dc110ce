package com.zalsalin.railwifi.view.moviedetail;

import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.network.GsonResponseObject;

/**
 * Tap on a comment: reply to its writer.
 */
class CommentItemClickListener implements AdapterView.OnItemClickListener {
	private final MovieDetailView view;

	CommentItemClickListener(MovieDetailView view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof GsonResponseObject.CommentElem && view.commentReportUtils != null) {
			view.commentReportUtils.replayCheck((GsonResponseObject.CommentElem) item);
		}
	}
}
