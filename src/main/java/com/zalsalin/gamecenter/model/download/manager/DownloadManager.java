package com.zalsalin.gamecenter.model.download.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalsalin.gamecenter.app.management.mygame.UpdateGameInfo;
import com.zalsalin.gamecenter.model.download.manager.task.DownloadListener2;
import com.zalsalin.gamecenter.model.download.manager.task.DownloadTask;
import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.gamecenter.model.entity.rsp.GameDetailRsp;
import com.zalsalin.gamecenter.model.http.HttpClientManager;
import com.zalsalin.gamecenter.model.local.install.InstalledAppHelper;
import com.zalsalin.gamecenter.model.net.download.task.DownloadBean;
import com.zalsalin.gamecenter.utils.AppLogger2;
import com.zalsalin.railwifi.MainApplication;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The game download engine: one task per game id, downloaded on worker threads with resume, the state kept in
 * the games' DownloadBean, and every listener family told about progress, state and task count on the main thread.
 */
public class DownloadManager {

	private static DownloadManager instance;

	private final Map<String, DownloadTask> tasks = new LinkedHashMap<String, DownloadTask>();
	private final Map<String, DownloadBean> beans = new LinkedHashMap<String, DownloadBean>();
	private final List<Object> listeners = new ArrayList<Object>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Map<String, Thread> workers = new ConcurrentHashMap<String, Thread>();

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	private Context context() {
		return MainApplication.getAppContext();
	}

	/* listeners: every family goes into one list */

	public void addListener(Object l) {
		if (l != null && !listeners.contains(l)) {
			listeners.add(l);
		}
	}

	public void removeListener(Object l) {
		listeners.remove(l);
	}

	public void addDownloadListener(Object l) {
		addListener(l);
	}

	public void removeDownloadListener(Object l) {
		removeListener(l);
	}

	public void registerListener(Object l) {
		addListener(l);
	}

	public void unregisterListener(Object l) {
		removeListener(l);
	}

	/* games on screen get the shared state of their id */

	public void addToDownloadList(GameInfo game) {
		attach(game);
	}

	public void attachTasks(List<? extends GameInfo> games) {
		if (games != null) {
			for (GameInfo g : games) {
				attach(g);
			}
		}
	}

	public void updateGameStatus(List<? extends GameInfo> games) {
		attachTasks(games);
	}

	public void setGames(List<? extends GameInfo> games) {
		attachTasks(games);
	}

	void attach(GameInfo game) {
		if (game == null || TextUtils.isEmpty(game.object_id)) {
			return;
		}
		DownloadBean bean = beans.get(game.object_id);
		if (bean == null) {
			bean = game.getDownloadBean();
			beans.put(game.object_id, bean);
		} else {
			game.setDownloadBean(bean);
		}
		known.put(game.object_id, game);
		bean.title = game.name;
		bean.iconUrl = game.img_path;
		if (!tasks.containsKey(game.object_id)) {
			bean.setState(installedState(game));
		}
	}

	private int installedState(GameInfo game) {
		String installed = InstalledAppHelper.getInstalledVersion(context(), game.lib_name);
		if (installed == null) {
			return -1;
		}
		String latest = latestVersion(game);
		if (!TextUtils.isEmpty(latest) && !latest.equals(installed)) {
			return 5;
		}
		return 7;
	}

	private static String latestVersion(GameInfo game) {
		if (game instanceof GameDetailRsp) {
			return ((GameDetailRsp) game).version;
		}
		if (game instanceof UpdateGameInfo) {
			return ((UpdateGameInfo) game).version;
		}
		return null;
	}

	public List<DownloadTask> getDownloadTasks() {
		return new ArrayList<DownloadTask>(tasks.values());
	}

	public DownloadTask getTask(String objectId) {
		return tasks.get(objectId);
	}

	/* user actions */

	public void toggleDownload(GameInfo game) {
		attach(game);
		DownloadBean bean = game.getDownloadBean();
		DownloadTask task = tasks.get(game.object_id);
		switch (bean.state) {
		case 0:
		case 1:
		case 2:
			pause(task);
			break;
		case 6:
			if (task != null && task.file.exists()) {
				install(task);
			} else {
				start(game);
			}
			break;
		case 7:
			launch(game.lib_name);
			break;
		default:
			start(game);
			break;
		}
	}

	public void toggleDownload(DownloadTask task) {
		toggleDownload(task.game);
	}

	public void start(GameInfo game) {
		if (TextUtils.isEmpty(game.source_url)) {
			return;
		}
		DownloadTask task = tasks.get(game.object_id);
		if (task == null) {
			File dir = context().getExternalFilesDir("games");
			if (dir == null) {
				dir = new File(context().getFilesDir(), "games");
			}
			dir.mkdirs();
			task = new DownloadTask(game, new File(dir, game.object_id + ".apk"));
			tasks.put(game.object_id, task);
			notifyCount();
		}
		task.setCancelled(false);
		setState(task, 0);
		final DownloadTask t = task;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				workers.put(t.object_id, Thread.currentThread());
				synchronized (t) {
					if (workers.get(t.object_id) == Thread.currentThread()) {
						download(t);
					}
				}
			}
		});
	}

	public void pause(DownloadTask task) {
		if (task != null) {
			task.setCancelled(true);
			setState(task, 3);
		}
	}

	public void deleteTask(com.zalsalin.gamecenter.model.net.download.task.DownloadTask task) {
		DownloadTask t = tasks.remove(task.object_id);
		if (t == null) {
			return;
		}
		t.setCancelled(true);
		workers.remove(t.object_id);
		t.file.delete();
		DownloadBean bean = t.getDownloadBean();
		bean.progress = 0;
		bean.downloadedSize = 0;
		bean.speed = 0;
		setState(t, installedState(t.game));
		notifyCount();
	}

	public void onPackageInstalled(String packageName) {
		for (DownloadTask t : new ArrayList<DownloadTask>(tasks.values())) {
			if (packageName.equals(t.game.lib_name)) {
				tasks.remove(t.object_id);
				t.file.delete();
				setState(t, 7);
				notifyCount();
			}
		}
		refreshInstalledStates(packageName);
	}

	public void onPackageRemoved(String packageName) {
		refreshInstalledStates(packageName);
	}

	private void refreshInstalledStates(String packageName) {
		for (DownloadTask t : tasks.values()) {
			if (packageName.equals(t.game.lib_name)) {
				return;
			}
		}
		for (Map.Entry<String, DownloadBean> e : beans.entrySet()) {
			DownloadBean bean = e.getValue();
			GameInfo g = findGame(e.getKey());
			if (g != null && packageName.equals(g.lib_name)) {
				bean.setState(installedState(g));
				notifyState(null, bean.state);
			}
		}
	}

	private final Map<String, GameInfo> known = new LinkedHashMap<String, GameInfo>();

	private GameInfo findGame(String objectId) {
		return known.get(objectId);
	}

	public GameInfo findGameByPackage(String packageName) {
		for (GameInfo g : known.values()) {
			if (packageName.equals(g.lib_name)) {
				return g;
			}
		}
		return null;
	}

	/** Restarts the downloads that failed, once a network is back. */
	public void resumeFailed() {
		for (DownloadTask t : new ArrayList<DownloadTask>(tasks.values())) {
			if (t.getDownloadBean().state == 4) {
				start(t.game);
			}
		}
	}

	private void install(DownloadTask task) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(task.file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context().startActivity(intent);
	}

	private void launch(String packageName) {
		Intent intent = context().getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context().startActivity(intent);
		}
	}

	/* worker */

	private void download(final DownloadTask task) {
		long done = task.file.exists() ? task.file.length() : 0;
		post(task, 1, -1);
		try {
			Request.Builder rb = new Request.Builder().url(task.game.source_url);
			if (done > 0) {
				rb.header("Range", "bytes=" + done + "-");
			}
			Response response = HttpClientManager.getInstance().getClient().newCall(rb.build()).execute();
			if (!response.isSuccessful()) {
				response.close();
				post(task, 4, -1);
				return;
			}
			if (response.code() != 206) {
				done = 0;
			}
			long total = done + response.body().contentLength();
			final DownloadBean bean = task.getDownloadBean();
			bean.totalSize = total;
			RandomAccessFile out = null;
			InputStream in = null;
			try {
				out = new RandomAccessFile(task.file, "rw");
				out.seek(done);
				in = response.body().byteStream();
				byte[] buf = new byte[8192];
				int n;
				long lastTime = SystemClock.elapsedRealtime();
				long lastBytes = done;
				post(task, 2, -1);
				while ((n = in.read(buf)) != -1) {
					if (stale(task)) {
						break;
					}
					out.write(buf, 0, n);
					done += n;
					long now = SystemClock.elapsedRealtime();
					if (now - lastTime >= 500) {
						bean.speed = (done - lastBytes) * 1000 / (now - lastTime);
						lastTime = now;
						lastBytes = done;
						bean.downloadedSize = done;
						post(task, -2, total > 0 ? done / (float) total : 0);
					}
				}
			} finally {
				response.close();
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			}
			if (workers.get(task.object_id) == Thread.currentThread()) {
				bean.downloadedSize = done;
				bean.speed = 0;
			}
			if (!stale(task)) {
				bean.progress = 1f;
				post(task, 6, -1);
			}
		} catch (Exception e) {
			AppLogger2.logException(e);
			if (!stale(task)) {
				post(task, 4, -1);
			}
		}
	}

	private boolean stale(DownloadTask task) {
		return task.isCancelled() || workers.get(task.object_id) != Thread.currentThread();
	}

	private void post(final DownloadTask task, final int state, final float progress) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (state == -2 && tasks.get(task.object_id) == task) {
					task.getDownloadBean().progress = progress;
					notifyProgress(task, progress);
				} else if (tasks.get(task.object_id) == task && !(task.isCancelled() && state != 3)) {
					setState(task, state);
					if (state == 6) {
						install(task);
					}
				}
			}
		});
	}

	private void setState(DownloadTask task, int state) {
		task.getDownloadBean().setState(state);
		notifyState(task, state);
	}

	/* dispatch to every listener family */

	private void notifyProgress(DownloadTask t, float p) {
		for (Object l : new ArrayList<Object>(listeners)) {
			if (l instanceof com.zalsalin.gamecenter.model.download.core.callback.DownloadListener2) {
				((com.zalsalin.gamecenter.model.download.core.callback.DownloadListener2) l).onDownloadProgress(t, p);
			}
			if (l instanceof com.zalsalin.gamecenter.model.download.core.base.DownloadListener2) {
				((com.zalsalin.gamecenter.model.download.core.base.DownloadListener2) l).onProgressChanged(t, p);
			}
			if (l instanceof com.zalsalin.gamecenter.model.download.core.task.DownloadListener2) {
				((com.zalsalin.gamecenter.model.download.core.task.DownloadListener2) l).onTaskProgress(t, p);
			}
			if (l instanceof com.zalsalin.gamecenter.model.download.manager.base.DownloadListener2) {
				((com.zalsalin.gamecenter.model.download.manager.base.DownloadListener2) l).onProgress(t, p);
			}
			if (l instanceof com.zalsalin.gamecenter.model.download.manager.listener.DownloadListener2) {
				((com.zalsalin.gamecenter.model.download.manager.listener.DownloadListener2) l).onSlide(t, p);
			}
			if (l instanceof com.zalsalin.gamecenter.model.download.manager.listener.DownloadListener) {
				((com.zalsalin.gamecenter.model.download.manager.listener.DownloadListener) l).onProgress(t, p);
			}
			if (l instanceof com.zalsalin.gamecenter.model.net.download.task.DownloadListener) {
				((com.zalsalin.gamecenter.model.net.download.task.DownloadListener) l).onProgress(t, p);
			}
			if (l instanceof DownloadListener2) {
				((DownloadListener2) l).onProgress(t, p);
				((DownloadListener2) l).onProgressChanged(t, p);
				((DownloadListener2) l).onSpeedChanged(t, t.getDownloadBean().speed);
			}
		}
	}

	private void notifyState(DownloadTask t, int s) {
		for (Object l : new ArrayList<Object>(listeners)) {
			if (l instanceof com.zalsalin.gamecenter.model.download.core.callback.DownloadListener2) {
				((com.zalsalin.gamecenter.model.download.core.callback.DownloadListener2) l).onDownloadStateChanged(t, s);
			}
			if (l instanceof com.zalsalin.gamecenter.model.download.core.base.DownloadListener2) {
				((com.zalsalin.gamecenter.model.download.core.base.DownloadListener2) l).onStateChanged(t, s);
			}
			if (l instanceof com.zalsalin.gamecenter.model.download.core.task.DownloadListener2) {
				((com.zalsalin.gamecenter.model.download.core.task.DownloadListener2) l).onTaskChanged(t, s);
			}
			if (l instanceof com.zalsalin.gamecenter.model.download.manager.base.DownloadListener2) {
				((com.zalsalin.gamecenter.model.download.manager.base.DownloadListener2) l).onStateChanged(t, s);
				((com.zalsalin.gamecenter.model.download.manager.base.DownloadListener2) l).onDownloadStateChanged(s);
			}
			if (l instanceof com.zalsalin.gamecenter.model.download.manager.listener.DownloadListener2) {
				((com.zalsalin.gamecenter.model.download.manager.listener.DownloadListener2) l).onItemSelected(t, s);
			}
			if (l instanceof com.zalsalin.gamecenter.model.download.manager.listener.DownloadListener) {
				((com.zalsalin.gamecenter.model.download.manager.listener.DownloadListener) l).onStatusChanged(t, s);
			}
			if (l instanceof com.zalsalin.gamecenter.model.net.download.task.DownloadListener && t != null) {
				((com.zalsalin.gamecenter.model.net.download.task.DownloadListener) l).onStatusChanged(t, s);
			}
			if (l instanceof DownloadListener2 && t != null) {
				((DownloadListener2) l).onStatusChanged(t, s);
				((DownloadListener2) l).onStateChanged(t, s);
			}
		}
	}

	private void notifyCount() {
		int n = tasks.size();
		for (Object l : new ArrayList<Object>(listeners)) {
			if (l instanceof com.zalsalin.gamecenter.model.download.core.callback.DownloadListener2) {
				((com.zalsalin.gamecenter.model.download.core.callback.DownloadListener2) l).onDownloadEvent(n);
			}
			if (l instanceof com.zalsalin.gamecenter.model.download.core.base.DownloadListener2) {
				((com.zalsalin.gamecenter.model.download.core.base.DownloadListener2) l).onGlobalStateChanged(n);
			}
			if (l instanceof com.zalsalin.gamecenter.model.download.core.task.DownloadListener2) {
				((com.zalsalin.gamecenter.model.download.core.task.DownloadListener2) l).onTaskSizeChanged(n);
			}
			if (l instanceof com.zalsalin.gamecenter.model.download.manager.base.DownloadListener2) {
				((com.zalsalin.gamecenter.model.download.manager.base.DownloadListener2) l).onCountChanged(n);
			}
			if (l instanceof com.zalsalin.gamecenter.model.download.manager.listener.DownloadListener2) {
				((com.zalsalin.gamecenter.model.download.manager.listener.DownloadListener2) l).onPageChanged(n);
			}
			if (l instanceof com.zalsalin.gamecenter.model.download.manager.listener.DownloadListener) {
				((com.zalsalin.gamecenter.model.download.manager.listener.DownloadListener) l).onInstalledCountChanged(n);
			}
			if (l instanceof com.zalsalin.gamecenter.model.net.download.task.DownloadListener) {
				((com.zalsalin.gamecenter.model.net.download.task.DownloadListener) l).onDownloadChanged(n);
			}
			if (l instanceof DownloadListener2) {
				((DownloadListener2) l).onDownloadCountChanged(n);
				((DownloadListener2) l).onCountChanged(n);
				((DownloadListener2) l).onProcessChanged(n);
			}
		}
	}
}
