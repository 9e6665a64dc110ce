package com.zalsalin.railwifi.activity;

import android.content.Context;

import com.zalsalin.railwifi.event.ParallelEvent;
import com.zalsalin.railwifi.event.RecordCleanEvent;
import com.zalsalin.railwifi.utils.DaoManager;

import de.greenrobot.event.EventBus;

/**
 * Background task of "全部清空" in the viewing record: deletes every play history and the home page's continue
 * record, then tells the record tabs (RECORD_CLEAN) and posts the given event.
 */
class DeleteAllTask implements Runnable {
	private final ViewingRecordActivity activity;
	private final ParallelEvent event;
	private final long taskId;

	DeleteAllTask(ViewingRecordActivity activity, ParallelEvent event, long taskId) {
		this.activity = activity;
		this.event = event;
		this.taskId = taskId;
	}

	@Override
	public void run() {
		try {
			DaoManager.getDaoSession().getPlayHistoryDao().deleteAll();
			activity.getSharedPreferences("has_new_record", Context.MODE_PRIVATE).edit().clear().commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		EventBus.getDefault().post(RecordCleanEvent.RECORD_CLEAN);
		EventBus.getDefault().post(event);
	}
}
