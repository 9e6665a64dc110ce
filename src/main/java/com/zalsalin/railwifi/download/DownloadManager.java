package com.zalsalin.railwifi.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.data.AppConfigManager;
import com.zalsalin.railwifi.event.MaskEvent;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's downloads (media, books, apps), one at a time in the order they were added, resumed
 * with HTTP ranges. The list is kept in the preferences file "download_tasks"; files go to the
 * phone or the SD card as the settings say. Every change is posted as a DownloadEvent.
 */
public class DownloadManager {

	private static final String PREFS = "download_tasks";
	private static final long MIN_FREE_SPACE = 50L * 1024 * 1024;

	private static DownloadManager instance;

	private final List<DownloadItem> items = new ArrayList<DownloadItem>();
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final OkHttpClient client = new OkHttpClient();

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	private Context context() {
		return MainApplication.getAppContext();
	}

	// ---- the list

	/** Reads the saved list; running downloads of the last session wait again. */
	public synchronized void restoreTasks() {
		if (!items.isEmpty()) {
			return;
		}
		String json = context().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("items", null);
		if (json == null) {
			return;
		}
		List<DownloadItem> saved = new Gson().fromJson(json, new TypeToken<List<DownloadItem>>() {
		}.getType());
		if (saved != null) {
			for (DownloadItem item : saved) {
				if (item.status == DownloadStatus.RUN) {
					item.status = DownloadStatus.WAIT;
				}
				items.add(item);
			}
		}
		startWaiting();
	}

	private synchronized void save() {
		context().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("items", new Gson().toJson(items)).commit();
	}

	private void post(DownloadEvent.Type type, int flags, DownloadItem item) {
		final DownloadEvent event = new DownloadEvent(type, flags, item);
		handler.post(new Runnable() {
			@Override
			public void run() {
				EventBus.getDefault().post(event);
			}
		});
	}

	private synchronized List<DownloadItem> select(boolean done) {
		List<DownloadItem> list = new ArrayList<DownloadItem>();
		for (DownloadItem item : items) {
			if ((item.status == DownloadStatus.DONE) == done) {
				list.add(item);
			}
		}
		return list;
	}

	/** The finished downloads (BookDetailActivity checks them before the unfinished ones). */
	public List<DownloadItem> getAllItems() { return select(true); }
	public List<DownloadItem> getDownloadedItems() { return select(true); }
	public List<DownloadItem> getDownloadedList() { return select(true); }
	public List<DownloadItem> getDownloadList() { return select(false); }
	public List<DownloadItem> getDownloadingList() { return select(false); }

	/** The unfinished downloads: waiting, running, paused or failed. */
	public List<DownloadItem> getWaitingItems() { return select(false); }

	/** The unfinished downloads as requests. */
	public List<DownloadItem.DownLoadItemBean> getDownloadTasks() {
		List<DownloadItem.DownLoadItemBean> beans = new ArrayList<DownloadItem.DownLoadItemBean>();
		for (DownloadItem item : select(false)) {
			beans.add(item.toBean());
		}
		return beans;
	}

	private synchronized DownloadItem find(String url) {
		for (DownloadItem item : items) {
			if (TextUtils.equals(item.url, url)) return item;
		}
		return null;
	}

	/** The download of this media id and type, if there is one. */
	public synchronized DownloadItem findItem(String mediaId, String name, String sourceId, String path, String imageUrl,
			DownloadType type, String sourcePackage, String location, String percent, String data, String list) {
		for (DownloadItem item : items) {
			if (TextUtils.equals(item.mediaId, mediaId) && item.type == type) return item;
		}
		return null;
	}

	// ---- adding and removing

	/** Queues a download (once per address) and returns it. */
	public DownloadItem addTask(String url, String mediaId, String name, String imageUrl, String extraInfo,
			DownloadType type, String source, String sourceId, String sourcePackage, String data, String list) {
		DownloadItem item;
		synchronized (this) {
			item = find(url);
			if (item == null) {
				item = new DownloadItem(mediaId, name, url, imageUrl, extraInfo, type, source, sourceId, sourcePackage, data, list);
				items.add(item);
			} else if (item.status == DownloadStatus.DONE) {
				return item;
			}
			item.status = DownloadStatus.WAIT;
		}
		save();
		post(DownloadEvent.Type.LIST_CHANGED, 0, item);
		startWaiting();
		return item;
	}

	public DownloadItem addDownload(String url, String mediaId, String name, String imageUrl, String extraInfo,
			DownloadType type, String source, String sourceId, String sourcePackage, String data, String list) {
		return addTask(url, mediaId, name, imageUrl, extraInfo, type, source, sourceId, sourcePackage, data, list);
	}

	public DownloadItem addTask(DownloadItem.DownLoadItemBean bean) {
		return addTask(bean.url, bean.mediaId, bean.name, bean.imageUrl, bean.extraInfo, bean.type, bean.source,
				bean.sourceId, bean.sourcePackage, bean.data, bean.list);
	}

	public void removeTask(DownloadItem item) {
		synchronized (this) {
			items.remove(item);
			item.status = DownloadStatus.PAUSE;
		}
		if (item.path != null) {
			new File(item.path).delete();
		}
		save();
		post(DownloadEvent.Type.STATUS_CHANGED, 0, item); // the detail screens read status changes
	}

	/** Removes the downloads with these keys and their files. */
	public void deleteItems(Set<String> keys) {
		synchronized (this) {
			for (Iterator<DownloadItem> it = items.iterator(); it.hasNext();) {
				DownloadItem item = it.next();
				if (keys.contains(item.key)) {
					it.remove();
					item.status = DownloadStatus.PAUSE;
					if (item.path != null) new File(item.path).delete();
				}
			}
		}
		save();
		post(DownloadEvent.Type.LIST_CHANGED, DownloadEvent.FLAG_REMOVED, null);
	}

	// ---- queries

	private synchronized boolean any(String typeCode, String packageName, DownloadStatus... states) {
		for (DownloadItem item : items) {
			if (item.type == null || !String.valueOf(item.type.getValue()).equals(typeCode)) continue;
			if (packageName != null && !packageName.equals(item.sourcePackage)) continue;
			for (DownloadStatus s : states) {
				if (item.status == s) return true;
			}
		}
		return false;
	}

	/** Whether a download of this type code (DownloadType value, "4" = apps) is under way. */
	public boolean isDownloading(String typeCode) {
		return any(typeCode, null, DownloadStatus.WAIT, DownloadStatus.RUN);
	}

	public boolean isDownloading(DownloadType type) {
		return type != null && isDownloading(String.valueOf(type.getValue()));
	}

	public boolean isDownloaded(String typeCode) {
		return any(typeCode, null, DownloadStatus.DONE);
	}

	public boolean isSohuDownloading(String typeCode) {
		return any(typeCode, "com.sohu.sohuvideo", DownloadStatus.WAIT, DownloadStatus.RUN);
	}

	public boolean isSohuDownloaded(String typeCode) {
		return any(typeCode, "com.sohu.sohuvideo", DownloadStatus.DONE);
	}

	public boolean isSpaceInsufficient() {
		StatFs fs = new StatFs(directory().getAbsolutePath());
		return fs.getAvailableBytes() < MIN_FREE_SPACE;
	}

	/** Tells the screens the list changed and starts what waits (a retried download). */
	public void refreshState() {
		post(DownloadEvent.Type.LIST_CHANGED, 0, null);
		startWaiting();
	}

	// ---- network

	/** On mobile data running and waiting downloads pause until Wi-Fi returns. */
	public void onMobileNetwork(Context context, String netType) {
		synchronized (this) {
			for (DownloadItem item : items) {
				if (item.status == DownloadStatus.WAIT || item.status == DownloadStatus.RUN) {
					item.status = DownloadStatus.PAUSE;
					post(DownloadEvent.Type.STATUS_CHANGED, 0, item);
				}
			}
		}
		save();
	}

	/** Paused and failed downloads go on. */
	public void onWifiConnected() {
		synchronized (this) {
			for (DownloadItem item : items) {
				if (item.status == DownloadStatus.PAUSE || item.status == DownloadStatus.FAIL) {
					item.status = DownloadStatus.WAIT;
					post(DownloadEvent.Type.STATUS_CHANGED, 0, item);
				}
			}
		}
		startWaiting();
	}

	public void onNetworkAvailable() {
		startWaiting();
	}

	// ---- the worker

	private File directory() {
		File base = AppConfigManager.getInstance().isPhoneStorage() ? context().getFilesDir()
				: context().getExternalFilesDir(null);
		File dir = new File(base == null ? context().getFilesDir() : base, "download");
		dir.mkdirs();
		return dir;
	}

	private void startWaiting() {
		for (final DownloadItem item : getWaitingItems()) {
			worker.execute(new Runnable() {
				@Override
				public void run() {
					download(item);
				}
			});
		}
	}

	private void download(DownloadItem item) {
		synchronized (this) {
			if (item.status != DownloadStatus.WAIT || !items.contains(item)) {
				return;
			}
			item.status = DownloadStatus.RUN;
		}
		post(DownloadEvent.Type.STATUS_CHANGED, 0, item);
		try {
			if (item.path == null) {
				String name = fileName(item.url);
				item.path = new File(directory(), Math.abs(item.url.hashCode()) + "_" + name).getAbsolutePath();
				item.localPath = item.path;
			}
			File file = new File(item.path);
			long done = file.exists() ? file.length() : 0;
			Request request = new Request.Builder().url(item.url).header("Range", "bytes=" + done + "-").build();
			Response response = client.newCall(request).execute();
			if (!response.isSuccessful()) {
				response.body().close();
				throw new java.io.IOException("HTTP " + response.code());
			}
			if (response.code() != 206) {
				done = 0;
			}
			long total = done + response.body().contentLength();
			InputStream in = response.body().byteStream();
			RandomAccessFile out = null;
			byte[] buf = new byte[8192];
			long lastPost = 0;
			int n;
			try {
				out = new RandomAccessFile(file, "rw");
				out.seek(done);
				while ((n = in.read(buf)) > 0) {
					if (item.status != DownloadStatus.RUN) {
						return;
					}
					out.write(buf, 0, n);
					done += n;
					item.setSizes((int) total, (int) done);
					if (System.currentTimeMillis() - lastPost > 500) {
						lastPost = System.currentTimeMillis();
						post(DownloadEvent.Type.PROGRESS_CHANGED, 0, item);
					}
				}
			} finally {
				if (out != null) {
					out.close();
				}
				in.close();
			}
			item.setSizes((int) done, (int) done);
			item.status = DownloadStatus.DONE;
			context().getSharedPreferences("has_new_download", Context.MODE_PRIVATE).edit().putBoolean("has_new", true).commit();
			post(DownloadEvent.Type.STATUS_CHANGED, DownloadEvent.FLAG_DONE, item);
			EventBus.getDefault().post(MaskEvent.DOWNLOAD_DONE);
		} catch (Exception e) {
			if (item.status == DownloadStatus.RUN) {
				item.status = DownloadStatus.FAIL;
				post(DownloadEvent.Type.STATUS_CHANGED, 0, item);
			}
		} finally {
			save();
		}
	}

	private static String fileName(String url) {
		String name = url.replaceAll("[?#].*$", "");
		name = name.substring(name.lastIndexOf('/') + 1);
		return name.length() == 0 ? "download" : name.replaceAll("[^A-Za-z0-9._-]", "_");
	}
}
