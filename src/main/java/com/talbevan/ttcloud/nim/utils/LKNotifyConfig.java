/*
 * Keeps one static status-bar notification config for the IM SDK. Each setter changes some fields,
 * sets the entrance activity and the app-name-only title, then pushes the whole object with
 * updateStatusBarNotificationConfig, so values set earlier by the other setter are sent again too.
 */
package com.talbevan.ttcloud.nim.utils;

import android.graphics.Color;

import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public class LKNotifyConfig {
    private static StatusBarNotificationConfig config = new StatusBarNotificationConfig();

    /**
     * @param ring 是否提示
     */
    public static void setEnableNotify(boolean ring) {

        if (config == null) {
            config = new StatusBarNotificationConfig();
        }

        config.notificationEntrance = MainActivity.class;
        config.titleOnlyShowAppName = true;

        // One flag drives both the SDK's notification switch and the ring and vibrate options.
        NIMClient.toggleNotification(ring);
        config.ring = ring;
        config.vibrate = ring;
        // The LED blinks green, on for 1000 ms and off for 1500 ms.
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;

        // 最终更新配置
        NIMClient.updateStatusBarNotificationConfig(config);

        LogUtil.i("LK_IM", "通知栏状态：\n提示：" + ring);
    }

    /**
     * @param downTimeToggle 是否开启免打扰
     * @param downTimeBegin  开启时段:beginTime
     * @param downTimeEnd    结束时段:endTime
     */
    public static void setDoNotDisturbTime(boolean downTimeToggle, String downTimeBegin, String downTimeEnd) {
        if (config == null) {
            config = new StatusBarNotificationConfig();
        }

        config.notificationEntrance = MainActivity.class;
        config.titleOnlyShowAppName = true;

        // 免打扰
        config.downTimeToggle = downTimeToggle;
        if (downTimeToggle) {
            config.downTimeBegin = downTimeBegin;
            config.downTimeEnd = downTimeEnd;
        } else {
            // Turning do-not-disturb off clears both times, so re-enabling it needs the begin and
            // end values passed again.
            config.downTimeBegin = null;
            config.downTimeEnd = null;
        }

        // 最终更新配置
        NIMClient.updateStatusBarNotificationConfig(config);

        // Logs the times as passed, even when the toggle is off and they were not applied.
        LogUtil.i("LK_IM", "免打扰状态：\n是否开启：" + downTimeToggle + "\n时段：" + downTimeBegin + " -- " + downTimeEnd);
    }
}
