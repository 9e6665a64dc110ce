/*
 * Builds the options object handed to the NIM SDK at startup: storage under the app's cache
 * directory, thumbnail size scaled to the screen, read receipts, revoked-message unread counting,
 * a fixed notification text, and an app key chosen by environment. getSDKOptions takes the storage
 * path from getAppCacheDir and the thumbnail edge from getImageMaxEdge, so both must work before
 * the SDK is initialized.
 */
package com.talbevan.ttcloud.nim;

import ai.talbevan.data.util.Urls;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.ScreenUtils;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.IOException;

public class NimSDKOptionConfig {

    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();

        options.sdkStorageRootPath = getAppCacheDir(context) + "/nim"; // 配置保存图片，文件，log等数据的目录
        options.preloadAttach = true;  // 预加载附件
        options.thumbnailSize = getImageMaxEdge(context);   // 缩略图最大宽高，以屏幕宽度的 51.5625% 为基准
        options.sessionReadAck = true;
        options.animatedImageThumbnailEnabled = true;
        options.asyncInitSDK = true;
        options.reducedIM = false;
        options.checkManifestConfig = false;
        //消息撤回
        options.shouldConsiderRevokedMessageUnreadCount = true;

        options.messageNotifierCustomization = messageNotifierCustomization;

        // The key is picked from Urls.isProductEnv at call time, so the environment flag must be
        // settled before the options are built.
        if(!Urls.isProductEnv()){//是否正式环境
            options.appKey = "YOUR_NIM_DEV_APP_KEY";
        }else{
            options.appKey = "YOUR_NIM_PRODUCT_APP_KEY";
        }
        LogUtil.i("LK_IM", ">>>>>>>>> app key = " + options.appKey);

        return options;
    }

    /**
     * The cast truncates toward zero, so a 1080-pixel-wide screen gives 0.515625 × 1080 = 556.875,
     * which becomes 556.
     */
    public static int getImageMaxEdge(Context context) {
        return (int) (0.515625 * ScreenUtils.getScreenWidth(context));
    }

    /**
     * Every notification gets the same content string whatever the sender nick or message is, and
     * the ticker and revoke-tip hooks return null.
     */
    private static MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            return  "收到一条新私信";
        }

        @Override
        public String makeTicker(String nick, IMMessage message) {
            return null;
        }

        @Override
        public String makeRevokeMsgTip(String s, IMMessage iMMessage) {
            return null;
        }
    };
    /**
     * storageRootPath stays null when there is no external cache dir or getCanonicalPath throws.
     * In that case the path becomes external storage plus the package name taken from
     * ContextHolder, not from the context argument.
     */
    public static String getAppCacheDir(Context context) {
        String storageRootPath = null;
        try {
            // 优先使用应用的外部缓存目录
            if (context.getExternalCacheDir() != null) {
                storageRootPath = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 外部缓存目录不可用时，退回到外部存储下以包名命名的目录
        return TextUtils.isEmpty(storageRootPath) ? Environment.getExternalStorageDirectory() + "/" + ContextHolder
                .getContext().getPackageName()
                : storageRootPath;
    }
}
