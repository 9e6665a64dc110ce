package com.zalsalin.statistics.dao.net;

import android.content.Context;

import com.zalsalin.statistics.database.DatabaseManager;
import com.zalsalin.statistics.database.table.FeedbackTable;

/**
 * Stand-in for the feedback upload of the statistics SDK (its server can't be had here): the
 * feedback is kept in the local database with the current header.
 */
public class FeedbackDao {

	public static void uploadFeedback(Context context, FeedbackTable feedback) {
		DatabaseManager manager = DatabaseManager.getInstance(context);
		manager.copyHeaderToFeedBack(feedback);
		manager.addFeedback(feedback);
	}
}
