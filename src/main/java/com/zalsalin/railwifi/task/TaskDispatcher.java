package com.zalsalin.railwifi.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the app's background jobs (cache scan and clear, record clearing) one after another. */
public class TaskDispatcher {

	private static TaskDispatcher instance;

	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static synchronized TaskDispatcher getInstance() {
		if (instance == null) {
			instance = new TaskDispatcher();
		}
		return instance;
	}

	public void dispatch(Runnable task) {
		executor.execute(task);
	}

	public void submit(Runnable task) {
		executor.execute(task);
	}
}
