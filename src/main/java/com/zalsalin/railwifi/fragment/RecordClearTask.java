package com.zalsalin.railwifi.fragment;

import android.content.Context;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.event.ParallelEvent;
import com.zalsalin.railwifi.utils.DaoManager;

import de.greenrobot.event.EventBus;

/**
 * Background task of "清空观看历史": deletes every play history and the home page's continue-watching record,
 * then posts the given event (RECORD_CLEAR) for the screen.
 */
class RecordClearTask implements Runnable {
	private final UserCenterFragment fragment;
	private final ParallelEvent event;
	private final long taskId;

	RecordClearTask(UserCenterFragment fragment, ParallelEvent event, long taskId) {
		this.fragment = fragment;
		this.event = event;
		this.taskId = taskId;
	}

	@Override
	public void run() {
		try {
			DaoManager.getDaoSession().getPlayHistoryDao().deleteAll();
			MainApplication.getAppContext().getSharedPreferences("has_new_record", Context.MODE_PRIVATE).edit().clear().commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		EventBus.getDefault().post(event);
	}
}
