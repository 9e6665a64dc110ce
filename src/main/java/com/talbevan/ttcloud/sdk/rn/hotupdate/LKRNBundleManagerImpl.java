/*
 * Keeps the React Native bundle up to date. It asks a server for a newer version, downloads the
 * zip, checks its MD5, unzips it and records the bundle's MD5. On first use it chooses the newest
 * verified downloaded bundle that is newer than the version in the assets config. The shared
 * mVersionBean is cached once and then updated in place. File work runs on one worker thread, so
 * tasks run in the order they are submitted, and results reach the callback through the main
 * looper. Files live under filesDir/lkrn/<version>/, with zip and unzip subfolders.
 */
package com.talbevan.ttcloud.sdk.rn.hotupdate;

import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.AndroidIdUtil;
import ai.talbevan.data.util.SettingSPUtils;
import ai.talbevan.data.util.Urls;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.talbevan.ttcloud.sdk.util.FileUtils;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.PropertiesUtil;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.netease.nim.uikit.common.util.string.MD5;

import java.io.File;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * @Description 管理热更新的bundle文件：检查更新、下载、解压校验及清理
 */
@SuppressWarnings("ALL")
public class LKRNBundleManagerImpl implements LKRNBundleManagerInterface {

	/**
	 * The application context is held instead of the caller's, so this object does not keep an
	 * Activity alive.
	 */
	private Context mContext;

	// 版本数据缓存
	private volatile LoadBundleVersionBean mVersionBean;
	private final String BUNDLE_FOLDER_ROOT = "lkrn";
	private final String BUNDLE_NET_FILE_NAME = "luokung.android.bundle";
	private final String BUNDLE_INTERNAL_CONFIG = "config.json";
	/**
	 * A version folder that cannot be deleted is renamed with this prefix. The next scan in
	 * getCurrentBundleVersion then deletes it, because the scan matches names containing the
	 * prefix.
	 */
	private final String BUNDLE_INVALID_PREFIX = "invalid_";
	private final String TAG = LKRNHotLoadManager.TAG;

	// 工作线程
	private WeakHandler handle = new WeakHandler();
	/**
	 * A single thread means removals queued during a scan or a download run only after the current
	 * task finishes, and never overlap each other.
	 */
	private ExecutorService threadPool = Executors.newSingleThreadExecutor();

	/**
	 * These codes are mapped to the three callback methods in handleFetchBundleCallBack.
	 */
	private final int FETCH_RESULT_SUCCESS = 0;
	private final int FETCH_HAS_NO_RESULT = 1;
	private final int FETCH_RESULT_FAILED = 2;

	public LKRNBundleManagerImpl(Context context) {
		mContext = context.getApplicationContext();
	}

	@Override
	public void fetchNewVersionBundle(FetchBundleResultCallBack callBack) {
		// Runs on the worker thread because getCurrentBundleVersion may list folders and hash
		// files.
		threadPool.execute(() -> fetchNewVersionBundleInThread(callBack));
	}

	private void fetchNewVersionBundleInThread(FetchBundleResultCallBack callBack)
    {
		// This guarantees mVersionBean is non-null before a download, since unzipBundleFile calls
		// setFromNet on it.
		mVersionBean = getCurrentBundleVersion();
		LogUtil.i(TAG, "start fetch new version bundle, current:" + mVersionBean.version);
		Map<String, String> params = new HashMap<>();
		params.put("guid", AndroidIdUtil.getUniquePsuedoID());
		params.put("plt", "android");
		params.put("ver", mVersionBean.version);
		params.put("app_ver", "4.6.4");
		OkGo.<LzyResponse<FetchBundleResultBean>>get(Urls.URL_RN_CHECK_UPDATE).params(params)
				.execute(new JsonCallback<LzyResponse<FetchBundleResultBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<FetchBundleResultBean>> response) {
                        // A null response, body or data field counts as a failure, not as "no
                        // update".
                        if (response != null && response.body() != null && response.body().data != null) {
                            FetchBundleResultBean BundleResultBean = response.body().data;
                            if (BundleResultBean.hasNewVersion()) {
                                downloadBundleFile(BundleResultBean.update_data, callBack);
                            } else {
                            	handleFetchBundleCallBackWrapper(FETCH_HAS_NO_RESULT, callBack);
                            }
                        } else {
                            handleFetchBundleCallBackWrapper(FETCH_RESULT_FAILED, callBack);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<FetchBundleResultBean>> response) {
                        super.onError(response);
                        handleFetchBundleCallBackWrapper(FETCH_RESULT_FAILED, callBack);
                    }
                });
	}

	@Override
	public void clearBundleFiles() {
		File rootFolder = new File(getBundleFileFolder());
		// A missing or unreadable root folder (list() returning null) or an empty one leaves
		// nothing to remove.
		if (!rootFolder.exists() || rootFolder.list() == null || rootFolder.list().length <= 0) {
			return;
		}
		String[] fileList = rootFolder.list();
		for (String s : fileList) {
			// list() returns bare names, so lastIndexOf gives -1 and the substring is the whole
			// name. For example, "1.3" stays "1.3". Folders carrying the invalid_ prefix are
			// removed too.
			String version = s.substring(s.lastIndexOf(File.separator) + 1);
			removeBundleFile(version);
		}
	}

	@Override
	public void removeBundleFile(final String version) {
		// An empty version would map to the root folder in getBundleFileFolder, so returning here
		// keeps the whole lkrn tree from being deleted.
		if (TextUtils.isEmpty(version)) {
			return;
		}
		threadPool.execute(() -> {
			// The saved MD5 is cleared first, so a re-downloaded copy of this version cannot be
			// matched against a stale hash.
			SettingSPUtils.removeRnHotUpdateBundleMd5(mContext, version);
			final File curFile = new File(getBundleFileFolder(version));
			boolean removeResult = FileUtils.deleteFile(curFile);
			if (!removeResult)// 删除失败的情况下重命名
			{
				// The timestamp keeps the new name unique across repeated failures and frees the
				// version's folder name for a fresh download.
				String newPath = getBundleFileFolder(BUNDLE_INVALID_PREFIX + version + "_" + System.currentTimeMillis());
				curFile.renameTo(new File(newPath));
			}
			LogUtil.d(TAG, "remove " + version + " bundle file result:" + removeResult);
		});
	}

	/**
	 * Takes a full path rather than a version, and there is no MD5 record to clear for renamed
	 * folders.
	 */
	private void removeInvalidBundleFile(final String path) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		threadPool.execute(() -> {
			final File curFile = new File(path);
			boolean removeResult = FileUtils.deleteFile(curFile);
			String name = path.substring(path.lastIndexOf(File.separator) + 1);
			LogUtil.d(TAG, "remove invalid bundle file " + name + " result:" + removeResult);
		});
	}

	@Override
	public LoadBundleVersionBean getCurrentBundleVersion() {
		// Computed once per instance. Later calls return the same bean, which unzipBundleFile
		// updates in place after a successful download.
		if (mVersionBean == null) {
			long time = System.currentTimeMillis();
			mVersionBean = new LoadBundleVersionBean();
			// 获取assets版本
			JSONObject json = PropertiesUtil.getJsonFromAssets(mContext, BUNDLE_INTERNAL_CONFIG);
			if (json != null) {
				// optString returns "" when the key is absent, the same as a missing config file.
				mVersionBean.version = json.optString("version");
			} else {
				mVersionBean.version = "";
			}
			// When SettingSPUtils.isNewVersionApp returns true, downloaded bundles are not scanned
			// and the assets version stays current.
			if (!SettingSPUtils.isNewVersionApp(mContext)) {
				File rootFolder = new File(getBundleFileFolder());
				if (rootFolder.exists() && rootFolder.list() != null && rootFolder.list().length > 0) {
					String[] fileList = rootFolder.list();
					for (String fileString : fileList) {
						String tempVer = fileString.substring(fileString.lastIndexOf(File.separator) + 1);
						if (tempVer.contains(BUNDLE_INVALID_PREFIX)) {
							removeInvalidBundleFile(getBundleFileFolder(tempVer));
							continue;
						}
						String path = getBundleFilePath(tempVer);
						String savedMd5 = SettingSPUtils.getRnHotUpdateBundleMd5(mContext, tempVer);
						// A folder is kept only if its version is greater than the current one,
						// its unzipped bundle exists, and the saved MD5 equals a fresh hash of
						// that bundle. For example, with assets at "1.2" and valid folders "1.3"
						// and "1.5", either listing order ends with 1.5 selected and 1.3 removed.
						if (compareVersion(tempVer, mVersionBean.version) > 0
								&& new File(path).exists()
								&& savedMd5.equals(MD5.getStreamMD5(path))) {
							// An earlier folder picked in this loop is now superseded by a higher
							// version, so it is deleted.
							if (mVersionBean.isFromNet()) {
								removeBundleFile(mVersionBean.version);
							}
							mVersionBean.setFromNet(tempVer, path);
						} else {
							removeBundleFile(tempVer);
						}
					}
				}
			}
			LogUtil.i(TAG, "first get current version:" + mVersionBean.version + ", time:"
					+ (System.currentTimeMillis() - time));
		}
		return mVersionBean;
	}

	/**
	 * 下载新版本的bundle文件
	 */
	private void downloadBundleFile(final FetchBundleResultBean.UpdateDataBean dataBean, final FetchBundleResultCallBack callBack) {
		// Without a URL there is nothing to fetch, so this reports failure rather than no-update.
		if (dataBean == null || TextUtils.isEmpty(dataBean.url)) {
			handleFetchBundleCallBackWrapper(FETCH_RESULT_FAILED, callBack);
			return;
		}
		LogUtil.i(TAG, "start download new bundle, version:" + dataBean.version + " url:" + dataBean.url);
		// The zip is saved under <filesDir>/lkrn/<version>/zip, inside the same version folder
		// that removeBundleFile deletes as a whole.
		final String folderPath = getBundleFileFolder(dataBean.version) + File.separator + "zip";
		OkGo.<File>get(dataBean.url)
				.tag("RN" + dataBean.version)
				.execute(new FileCallback(folderPath, dataBean.md5) {

					@Override
					public void onSuccess(Response<File> response) {
						// Hashing and unzipping are moved onto the worker thread, queued behind
						// any file tasks already pending.
						threadPool.execute(() -> {
							if (response == null || response.body() == null) {
								handleFetchBundleCallBackWrapper(FETCH_RESULT_FAILED, callBack);
								return;
							}
							File file = response.body();
							String path = file.getAbsolutePath();
							String md5 = MD5.getStreamMD5(path);
							// A null hash or a mismatch with the server's md5 deletes the whole
							// version folder and reports failure.
							if (md5 == null || !md5.equals(dataBean.md5)) {
								removeBundleFile(dataBean.version);
								handleFetchBundleCallBackWrapper(FETCH_RESULT_FAILED, callBack);
							} else {
								unzipBundleFile(dataBean, path, callBack);
							}
						});
					}

					@Override
					public void onError(Response<File> response) {
						super.onError(response);
						handleFetchBundleCallBackWrapper(FETCH_RESULT_FAILED, callBack);
					}
				});
	}

	/**
	 * 解压bundle文件到指定文件夹下
	 */
	private void unzipBundleFile(FetchBundleResultBean.UpdateDataBean dataBean, String path, FetchBundleResultCallBack callBack) {
		LogUtil.i(TAG, "start unzip new bundle file, path:" + path);
		// The unzip target matches getBundleFilePath, so the next startup scan finds this bundle.
		String unzipFolder = getBundleFileFolder(dataBean.version) + File.separator + "unzip";
		try {
			FileUtils.unZipFolder(path, unzipFolder);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, "unzip new bundle file error:" + e.toString());
		}

		String newBundle = unzipFolder + File.separator + BUNDLE_NET_FILE_NAME;
		if (new File(newBundle).exists()) {
			// The MD5 is taken from the unzipped bundle, not from the zip, because that is the
			// file the startup scan rehashes and compares.
			mVersionBean.setFromNet(dataBean.version, newBundle);
			String md5 = MD5.getStreamMD5(newBundle);
			SettingSPUtils.setRnHotUpdateBundleMd5(mContext, dataBean.version, md5);
			handleFetchBundleCallBackWrapper(FETCH_RESULT_SUCCESS, callBack, dataBean);
		} else {
			removeBundleFile(dataBean.version);
			handleFetchBundleCallBackWrapper(FETCH_RESULT_FAILED, callBack);
		}
	}

	/**
	 * 将回调结果派发到主线程处理
	 */
	private void handleFetchBundleCallBackWrapper(int returnCode, FetchBundleResultCallBack callBack) {
		handleFetchBundleCallBackWrapper(returnCode, callBack, null);
	}

	private void handleFetchBundleCallBackWrapper(int returnCode, FetchBundleResultCallBack callBack, FetchBundleResultBean.UpdateDataBean result) {
		// With no callback, the result is dropped after the work is already done.
		if (callBack == null) {
			return;
		}
		// Runs inline when already on the main looper's thread; otherwise the result is handed to
		// handle.post, so the network or worker thread never calls the callback directly.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			handleFetchBundleCallBack(returnCode, callBack, result);
		} else {
			handle.post(() -> handleFetchBundleCallBack(returnCode, callBack, result));
		}
	}

	/**
	 * 在主线程中，处理回调
	 */
	private void handleFetchBundleCallBack(int returnCode, FetchBundleResultCallBack callBack, FetchBundleResultBean.UpdateDataBean result) {
		// A code outside the three constants falls through, and no callback method runs.
		switch (returnCode) {
			case FETCH_RESULT_SUCCESS:
				callBack.onFetchHasUpdate(result);
				break;
			case FETCH_HAS_NO_RESULT:
				callBack.onFetchNoUpdate();
				break;
			case FETCH_RESULT_FAILED:
				callBack.onFetchFailed();
				break;
		}
	}

	private String getBundleFileFolder() {
		return getBundleFileFolder(null);
	}

	private String getBundleFileFolder(String version) {
		// For example, version "1.3" gives <filesDir>/lkrn/1.3, and a null or empty version gives
		// <filesDir>/lkrn.
		String rootPath = mContext.getFilesDir() + File.separator + BUNDLE_FOLDER_ROOT;
		if (!TextUtils.isEmpty(version)) {
			return rootPath + File.separator + version;
		} else {
			return rootPath;
		}
	}

	/**
	 * For example, "1.3" gives <filesDir>/lkrn/1.3/unzip/luokung.android.bundle.
	 */
	private String getBundleFilePath(String version) {
		return getBundleFileFolder(version) + File.separator + "unzip" + File.separator + BUNDLE_NET_FILE_NAME;
	}

	/**
	 * Compares dot-separated parts left to right and treats missing parts as "0". All-digit parts
	 * are compared as BigInteger, so there is no overflow. Any other part uses a case-insensitive
	 * string comparison. "1.10" against "1.9" is positive because 10 > 9, and "1.2" against
	 * "1.2.0" is 0. Against an empty version, "1.0" is positive because "1" sorts after "".
	 */
	private int compareVersion(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i] : "0";
			String y = i < pb.length ? pb[i] : "0";
			int c = x.matches("\\d+") && y.matches("\\d+")
					? new BigInteger(x).compareTo(new BigInteger(y))
					: x.compareToIgnoreCase(y);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}
}
