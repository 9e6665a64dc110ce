/*
 * Listens for NIM custom notifications and broadcast messages through a lazily created singleton.
 * Each payload's JSON content is parsed into a SystemMessageEntity and handed to the caller's
 * callback. observeSystemMessage is called with register true to subscribe and false to
 * unsubscribe. It keeps the registered observers so the same instances can be passed back when
 * unsubscribing.
 */
package com.talbevan.ttcloud.nim.utils;

import com.talbevan.ttcloud.nim.callback.SystemMessageCallBack;
import com.talbevan.ttcloud.nim.entity.SystemMessageEntity;
import com.talbevan.ttcloud.sdk.util.GsonUtil;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

public class LKSystemMessageUtils {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static LKSystemMessageUtils sInstance;
    private Observer<CustomNotification> mSystemNotificationObserve;
    private Observer<BroadcastMessage> mBroadcastMessageObserver;
    public static LKSystemMessageUtils getInstance(){
        if (sInstance == null)
            sInstance = new LKSystemMessageUtils() ;
        return sInstance;
    }
    public void observeSystemMessage(boolean register, final SystemMessageCallBack callBack) {
        // 注册自定义消息（系统通知）
        Observer<CustomNotification> systemNotificationObserve = new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification customNotification) {
                if (customNotification == null) {
                    return;
                }
                LogUtil.i("LK_IM","监听系统通知：\n" + customNotification.getContent());
                if (callBack != null){
                    // Null notifications are dropped before parsing. When callBack is null, the
                    // content is only logged.
                    callBack.onSuccess(GsonUtil.GsonToBean(customNotification.getContent(), SystemMessageEntity.class));
                }
            }
        };
        // Registering stores the new observer. Unregistering reuses the stored one, so the SDK
        // removes the same instance it was given. The fresh observer is used only if none was ever
        // stored.
        if (register || mSystemNotificationObserve == null) {
            mSystemNotificationObserve = systemNotificationObserve;
        }
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(mSystemNotificationObserve, register);

        Observer<BroadcastMessage> broadcastMessageObserver = new Observer<BroadcastMessage>() {
            @Override
            public void onEvent(BroadcastMessage customNotification) {
                if (customNotification == null) {
                    return;
                }
                LogUtil.i("LK_IM","监听广播消息：\n" + customNotification.getContent());
                if (callBack != null){
                    callBack.onSuccess(GsonUtil.GsonToBean(customNotification.getContent(), SystemMessageEntity.class));
                }
            }
        };
        if (register || mBroadcastMessageObserver == null) {
            // Same store-or-reuse rule for broadcasts, so both observers are registered or removed
            // together.
            mBroadcastMessageObserver = broadcastMessageObserver;
        }
        NIMClient.getService(MsgServiceObserve.class).observeBroadcastMessage(mBroadcastMessageObserver, register);
    }
}
