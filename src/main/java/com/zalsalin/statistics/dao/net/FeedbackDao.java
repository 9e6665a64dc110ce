package com.zalsalin.statistics.dao.net;

import android.content.Context;

import com.zalsalin.statistics.common.net.HttpClientUtility;
import com.zalsalin.statistics.database.DatabaseManager;
import com.zalsalin.statistics.database.table.FeedbackTable;
import com.zalsalin.statistics.policy.PolicyManage;

import java.util.Collections;
import java.util.List;

/**
 * Sends a feedback with the current header to the statistics server, as PolicyManage sends the other rows; one that
 * can't be sent is kept in the local database for the next upload.
 */
public class FeedbackDao {

	public static void uploadFeedback(final Context context, final FeedbackTable feedback) {
		final DatabaseManager manager = DatabaseManager.getInstance(context);
		manager.copyHeaderToFeedBack(feedback);
		new Thread() {
			public void run() {
				List<FeedbackTable> rows = Collections.singletonList(feedback);
				if (!HttpClientUtility.post(PolicyManage.UPLOAD_URL,
						PolicyManage.payload(context, Collections.singletonMap("feedback", rows)))) {
					manager.addFeedback(feedback);
				}
			}
		}.start();
	}
}
