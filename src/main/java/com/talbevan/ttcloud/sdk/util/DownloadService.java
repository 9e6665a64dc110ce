/*
 * Started service that downloads an APK with the system DownloadManager into a public external
 * folder, then opens the package installer when that download finishes. Each start cancels the
 * previous download by the id stored in SPUtils under "key", empties the folder and enqueues a
 * fresh, timestamped file whose name is stored under "apk_name". A registered completion receiver
 * matches the broadcast id against the current download, rebuilds the file path from the stored
 * name and calls install, which stops the service. Only one receiver is kept registered across
 * repeated starts, and it is unregistered in onDestroy.
 */
package com.talbevan.ttcloud.sdk.util;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;

import java.io.File;

//后台下载服务
public class DownloadService extends Service {
    private Intent mIntent;
    private String DOWN_APK_URL;

    public DownloadService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mIntent = intent;
        // A null intent, as on a system restart, does nothing beyond the default handling, so no
        // download or receiver is set up.
        if (mIntent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        DOWN_APK_URL = mIntent.getStringExtra(EXTRA_DOWN_APK_URL);
        Log.e("TAG", "onCreate() 启动服务");
        // Must be set before initData, which enqueues through it.
        downloadManager = ((DownloadManager) getSystemService(DOWNLOAD_SERVICE));
        long aLong = SPUtils.getInstance().getLong("key", 0);
        // Cancels the download from an earlier start so restarting the service does not leave two
        // APK downloads running.
        if (aLong != 0) {
            downloadManager.remove(aLong);
        }
        initData();
        // Drops the receiver from an earlier start so only one listens for completion.
        if (downloadFinish != null) {
            unregisterReceiver(downloadFinish);
        }
        downloadFinish = new DownloadFinish();
        registerReceiver(downloadFinish, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * The id of the current download; the completion receiver ignores broadcasts for any other id.
     */
    private long downloadId;
    private DownloadFinish downloadFinish;
    public final static String DOWNLOAD_FOLDER_NAME = "Trinea";
    public static final String EXTRA_DOWN_APK_URL = "extra_down_apk_url";

    private void initData() {
        Log.e("TAG", "initData() 执行了~");
        File folder = Environment.getExternalStoragePublicDirectory(DOWNLOAD_FOLDER_NAME);
        // Every file already in the folder is deleted before each download, so only the newest APK
        // remains there.
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs();
        }
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
        }
        request = new DownloadManager.Request(Uri.parse(DOWN_APK_URL));
        //存储文件名 到Sp里。包括在安装中调用
        String saveName = "luokuang" + "_" + System.currentTimeMillis() + ".apk";
        SPUtils.getInstance().put("apk_name", saveName);
        request.setDestinationInExternalPublicDir(DOWNLOAD_FOLDER_NAME, saveName);
        if (false) {
            Log.e("TAG", "下载完才显示");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);// 下载完成后显示通知
        } else {
            Log.e("TAG", "正在下载时显示");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);// 显示通知,下载中
        }
        request.setVisibleInDownloadsUi(false);// 设置下载的过程在系统的下载管理器中不可见.
        request.setMimeType("application/vnd.android.package-archive");
        // enqueue returns the id used both by the receiver check and, through SPUtils, by the next
        // start's cancel.
        downloadId = downloadManager.enqueue(request);
        SPUtils.getInstance().put("key", downloadId);
    }

    private DownloadManager downloadManager;

    DownloadManager.Request request;


    //安装应用
    private void install(Context context, String filePath) {
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);// 不显示通知栏
        Log.e("TAG", "install() 安装");
        Intent i = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        // Nothing is launched unless the file exists and is non-empty, but the service stops
        // either way.
        if (file.length() > 0 && file.exists() && file.isFile()) {
            i.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //临时获取读取此url的权限
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.setDataAndType(FileProvider.getUriForFile(context, "com.zalsalin.railwifi.fileProvider", file), "application/vnd.android.package-archive");
            } else {
                i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(i);
        }
        DownloadService.this.stopSelf();
    }

    @Override
    public void onDestroy() {
        Log.e("TAG", "onDestroy()");
        super.onDestroy();
        if (downloadFinish != null) {
            unregisterReceiver(downloadFinish);
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    class DownloadFinish extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("TAG", "DownloadFinish 广播接受完毕");
            // ACTION_DOWNLOAD_COMPLETE is broadcast for every DownloadManager download, so the id
            // check filters out downloads from other sources.
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            String saveName = SPUtils.getInstance().getString("apk_name");
            if (downloadId == completeDownloadId) {
                if (!TextUtils.isEmpty(saveName)) {
                    Log.e("TAG", "DownloadFinish downloadId == completeDownloadId");
                    // Rebuilds the path that setDestinationInExternalPublicDir wrote to: external
                    // storage root, then the folder, then the saved name.
                    String s = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
                            .append(File.separator)
                            .append(DOWNLOAD_FOLDER_NAME)
                            .append(File.separator)
                            .append(saveName)
                            .toString();
                    install(context, s);
                }
            }
        }
    }


}
