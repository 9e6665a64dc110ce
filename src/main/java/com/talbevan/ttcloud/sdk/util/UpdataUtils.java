/*
 * Downloads an APK with OkGo and hands it to the system installer, updating the progress shown in
 * an UpdateApkDialogFragment. Progress is simulated rather than measured: a Runnable on a
 * WeakHandler raises it once a second while isStartDownLoad is true. onStart sets the flag and
 * starts the loop; onSuccess and onError clear it. On success the progress jumps to 100 and
 * install opens the file. Create one instance with the URL and fragment, then call downLoad().
 */
package com.talbevan.ttcloud.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.talbevan.ttcloud.sdk.view.fragment.UpdateApkDialogFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.Random;

public class UpdataUtils {
    private static final String TAG = "UpdataUtils";
    private String url;
    private Context context;
    private UpdateApkDialogFragment fragment;
    private int curProgress;
    /**
     * Set by onStart and cleared on success or error. The progress runnable stops rescheduling
     * itself once it sees false.
     */
    private boolean isStartDownLoad;

    public UpdataUtils(Context context, String url, UpdateApkDialogFragment fragment) {
        this.context = context;
        this.url = url;
        this.fragment = fragment;
        this.curProgress = 0;
        this.isStartDownLoad = false;
    }

    public static final String DOWNLOAD_FOLDER_NAME = "Trinea";

    private WeakHandler weakHandler = new WeakHandler();

    private Random random = new Random();
    // 下载过程中模拟的进度，最高到 99
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Ends the loop when the download finished or failed between ticks.
            if (!isStartDownLoad){
                weakHandler.removeCallbacks(runnable);
                return;
            }
            int incress = 0;
            // Below 90 each tick adds 0–9, and from 90 on it adds 0–2, so progress slows near the
            // end. For example, 88 plus 7 gives 95, after which steps are at most 2.
            if (curProgress<90){
                incress = Math.abs(random.nextInt(10));
            }else{
                incress = Math.abs(random.nextInt(3));
            }
            curProgress=curProgress+incress;
            // Capped at 99 so that only onSuccess can show 100. At the cap the loop stops without
            // sending 99 to the fragment, which keeps its last value.
            if (curProgress>=99){
                curProgress = 99;
                weakHandler.removeCallbacks(runnable);
            }else {
                if (fragment!=null){
                    LogUtil.i(TAG, "curProgress = " + curProgress);
                    fragment.setCurProgress(curProgress);
                }
                weakHandler.postDelayed(runnable,1000);
            }
        }
    };

    public void downLoad(){
        if (TextUtils.isEmpty(url) || fragment == null){
            return;
        }
        // The timestamp gives every download a new file name, so an earlier APK in the folder is
        // not overwritten.
        String apkName ="luokuang_"+ System.currentTimeMillis()+".apk";
        String folder= FileUtils.getDir(DOWNLOAD_FOLDER_NAME);
        String folderAPK= folder+File.separator+apkName;
        LogUtil.i(TAG, "apkName = " + apkName);
        LogUtil.i(TAG, "dir = " + folder);
        LogUtil.i(TAG, "path = " + folderAPK);
        OkGo.<File>get(url)
                .tag(context)// 请求的 tag, 主要用于取消对应的请求
                .execute(new FileCallback(folder, apkName) {  // 文件下载时，可以指定下载的文件目录和文件名
                    @Override
                    public void onSuccess(Response<File> response) {
                        if (fragment!=null){
                            // Set to 100 before install, so the dialog shows completion even if
                            // install then finds no file.
                            fragment.setCurProgress(100);
                        }
                        weakHandler.removeCallbacks(runnable);
                        isStartDownLoad = false;
                        // 文件下载成功
                        install(context, folderAPK);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        weakHandler.removeCallbacks(runnable);
                        isStartDownLoad = false;
                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    }

                    /**
                     * 请求开始的时候回调
                     */
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        isStartDownLoad = true;
                        weakHandler.post(runnable);
                    }
                });
    }

    /**
     * 安装应用
     *
     * @param context 上下文
     * @param path app内部存储下路径
     */
    private void install(Context context, String path) {
        LogUtil.i(TAG, "install() 安装");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(path);
        //判断文件是否存在
        if (file.length() > 0 && file.exists() && file.isFile()) {
            //如果文件存在，意图打开文件
            intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 适配Android 7.0
                intent.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(context, "com.zalsalin.railwifi.fileProvider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The upgrade dialog is dismissed only after the installer is launched. When the file
            // is missing or empty, nothing happens and the dialog stays open.
            context.startActivity(intent);
            //停止掉之前的版本升级提示
            if (fragment != null) {
                fragment.dismiss();
            }
        }
    }
}
