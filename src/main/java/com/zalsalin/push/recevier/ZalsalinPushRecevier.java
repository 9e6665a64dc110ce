/*
 * Base broadcast receiver that the host app extends to get push messages and notification clicks,
 * and that also keeps the push connection alive. onReceive dispatches on the intent action. Start
 * and election actions are forwarded to PushService. Message and click actions are unpacked from
 * extras into the abstract callbacks. Unlock, boot and connectivity broadcasts decide whether to
 * close the TCP client, restart it through PushService or nudge the heartbeat. For message and
 * click actions, rich items are looked up in PushClient2 by message id and the dict extra is
 * parsed from JSON into a string map.
 */
package com.zalsalin.push.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.util.Log;

import com.zalsalin.push.RichItem;
import com.zalsalin.push.common.client.PushClient2;
import com.zalsalin.push.common.localserver.SessionManager;
import com.zalsalin.push.common.tools.AppLogger;
import com.zalsalin.push.common.tools.ZalsalinTools;
import com.zalsalin.push.common.tools.Info;
import com.zalsalin.push.common.tools.SpHelper;
import com.zalsalin.push.service.AutoHeartBeat;
import com.zalsalin.push.service.PushService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public abstract class ZalsalinPushRecevier extends BroadcastReceiver {
	private static final String TAG = "ZalsalinPushRecevier";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Gson gson = new Gson();
		Log.v(TAG, context.getPackageName() + " action:" + action);
		AppLogger.e(context.getPackageName() + " action:" + action);
		// Both actions are passed through unchanged as the service intent's action, so PushService
		// sees which one arrived.
		if("com.zalsalin.push.action.ELECTION".equals(action) || "com.zalsalin.push.action.INIT".equals(action)){// 开启service 
			Intent service = new Intent(context, PushService.class);
			service.setAction(action);
			context.startService(service);
		}else if("com.zalsalin.push.action.MESSAGE".equals(action)){
			/**
			 * 处理推送到达的消息
			 */
			String appId = intent.getStringExtra("CPUSH_APPID");
			String userId = intent.getStringExtra("userId");
			String msgId = intent.getStringExtra("msgId");
			String sendUserId = intent.getStringExtra("sendUserId");
			
			String title = intent.getStringExtra("title");
			String content = intent.getStringExtra("content");
			boolean isPrompt = intent.getBooleanExtra("ispromt", false);
			// Rich items are not carried in the intent; they are fetched from PushClient2 by
			// msgId.
			List<RichItem> richItems = PushClient2.getInstance().getRich(msgId);
			String timeStamp = intent.getStringExtra("timeStamp"); 
			// -1 when the sender set no notification id.
			int notifyId = intent.getIntExtra("notifyId", -1);
			String json = intent.getStringExtra("dict");
			
			Map<String, String> dict = null;
			try {
				// A malformed dict string is logged and leaves dict null, so onMessage
				// implementations must accept a null map.
				dict = gson.fromJson(json,new TypeToken<Map<String, String>>() {}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
			byte[] sendMessage = intent.getByteArrayExtra("sendMessage");
			onMessage(context,appId, userId,sendUserId, msgId, notifyId, isPrompt, title, content, richItems, timeStamp,dict,sendMessage);
		} else if("com.zalsalin.push.action.NOTIFY_CLICK".equals(action)){
			/**
			 * 处理通知栏单击
			 */
			String appId = intent.getStringExtra("CPUSH_APPID");
			String userId = intent.getStringExtra("userId");
			String sendUserId = intent.getStringExtra("sendUserId");
			String msgId = intent.getStringExtra("msgId");
			String title = intent.getStringExtra("title");
			String content = intent.getStringExtra("content");
			List<RichItem> richItems = PushClient2.getInstance().getRich(msgId);
			String timeStamp = intent.getStringExtra("timeStamp"); 
			String json = intent.getStringExtra("dict");
			Map<String, String> dict = null;
			try {
				dict = gson.fromJson(json,new TypeToken<Map<String, String>>() {}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
			byte[] sendMessage = intent.getByteArrayExtra("sendMessage");
			// The click is reported to PushClient2 with the raw sendMessage bytes before either
			// way of opening it below.
			PushClient2.getInstance().onNotificationClickedEvent(false, sendMessage);
			
			String clsString = intent.getStringExtra("pending_activity");
			// pending_activity holds a class name; when it resolves, that activity is opened
			// instead of calling onNotificationClicked, so only one of the two runs per click.
			Class<?> cls = ZalsalinTools.Str2Class(clsString, null);
			if(cls != null){
				Intent i = new Intent(context, cls);
				// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
				// activity. The dict goes on as its raw JSON string, while sendUserId and the rich
				// items are not passed on.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("CPUSH_APPID", appId)
				.putExtra("title", title)
				.putExtra("content", content)
				.putExtra("msgId", msgId)
				.putExtra("userId", userId)
				.putExtra("timeStamp", timeStamp)
				.putExtra("dict", json); // 携带额外信息
				context.startActivity(i);
			} else {
				onNotificationClicked(context, appId,userId, sendUserId,msgId, title, content, richItems, timeStamp,dict);
			}
		} else if(Intent.ACTION_USER_PRESENT.equals(action)
						|| Intent.ACTION_BOOT_COMPLETED.equals(action)
						|| ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
			// Elapsed time since boot of the last heartbeat send; 0 when none has been stored.
			long mylastSentTimeInMs = SpHelper.getSharedPreferences(context, "SPKEY_TCP_SENT_TIME", (long)0);
			// elapsedRealtime restarts at boot, so the check below requires the current value to
			// exceed the stored one; after a reboot, a larger stored value skips the close.
			long curRebootElapsedTimeInMs = SystemClock.elapsedRealtime();
			
			/*
			 * 省流控机制
			 * 若距上一次心跳包发送的时间超过心跳周期加60秒，则关闭tcpclient
			 */
			if(curRebootElapsedTimeInMs > mylastSentTimeInMs
					&& (curRebootElapsedTimeInMs-mylastSentTimeInMs) > (AutoHeartBeat.getInstance(context).getHeartBeatIntervalInMs()+60000L)
				){
				// Example: a 240000 ms heartbeat interval gives a 300000 ms limit; a last send at
				// 1000000 and now at 1400000 is a 400000 ms gap, so the connection is closed
				// before the network check.
				SessionManager.getInstance().closeTcpclient(); /* 直接关闭连接 */
			}
			if(Info.isNetworkConnected(context)){
				// With a live client the broadcast only feeds the heartbeat scheduler as a user
				// event.
				if(PushClient2.getInstance().isTcpclientActive()){
					AppLogger.e("recevier -> tcpclient is active; action = "+action);
					AutoHeartBeat myAutoHeartBeat = AutoHeartBeat.getInstance(context); 
					myAutoHeartBeat.triggerUserEvent(action); /* 以借力触发心跳包扫描*/
				} else {
					AppLogger.e("recevier -> tcpclient is close. to init ; action = "+action);
					// Resets the heartbeat to its default period before asking PushService to
					// initialize the connection again.
					AutoHeartBeat.getInstance(context).defaultAutoHB(); /* 以默认心跳周期去触发接下来的操作 */
					Intent serviceIntent = new Intent(context, PushService.class);
					serviceIntent.setAction("com.zalsalin.push.action.INIT");
					context.startService(serviceIntent);
				}
			} else { /* 网络未连接 */
				AppLogger.e("recevier -> no net, tcpclient need close ; action = "+action);
				// Without a network nothing is restarted; only the heartbeat is reset to its
				// default period.
				AutoHeartBeat.getInstance(context).defaultAutoHB();
			}
		}
	}

	/**
	 * 推送到达消息
	 */
	public abstract void onMessage(Context context, String appId,
			String userId, String sendUserId,String msgId, int notificationId, boolean isPrompt,
			String title, String content, List<RichItem> richItems,
			String timeStamp, Map<String, String> dict, byte[] sendMessage);

	/**
	 * 单击推送通知事件
	 */
	public abstract void onNotificationClicked(Context context, String appId,
			String userId,String sendUserId, String msgId, String title, String content,
			List<RichItem> richItems, String timeStamp,Map<String, String> dict);

}
