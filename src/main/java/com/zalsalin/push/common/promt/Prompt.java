package com.zalsalin.push.common.promt;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zalsalin.push.common.tools.Info;

import java.util.Random;

/**
 * @note 系统通知推送管理器
 */
public class Prompt {

	
	/**
	 * Chosen once per class load, in the range 0 to 0x12345678 exclusive, and never changed
	 * afterwards.
	 */
	public static int notifyId;
	static {
		 Random random=new Random();
		 notifyId = random.nextInt(0x12345678);
	}
	
	/**
	 * @Description:生成pending intent
	 * @param context
	 * @param rc
	 * @param c
	 * @param intent
	 * @return
	 */
	public static PendingIntent makePendingIntent(Context context,int rc,Class<?> c,Intent intent) {
		// With a target class, its name travels in the "pending_activity" extra. The intent still
		// goes out as a broadcast, not as a direct activity start.
		if(c!=null){
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("CPUSH_APPID", intent.getStringExtra("CPUSH_APPID"));
			intent.putExtra("title", intent.getStringExtra("title"));
			intent.putExtra("content", intent.getStringExtra("content"));
			intent.putExtra("msgId", intent.getStringExtra("msgId"));
			intent.putExtra("userId", intent.getStringExtra("userId"));
			intent.putExtra("timeStamp", intent.getStringExtra("timeStamp"));
			intent.putExtra("dict", intent.getStringExtra("dict"));
			intent.putExtra("pending_activity", c.getName());
			// Both branches use rc and FLAG_UPDATE_CURRENT. A later call with the same rc and an
			// equal intent updates the extras of the existing PendingIntent instead of creating a
			// new one.
			return PendingIntent.getBroadcast(context, rc, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}else {
			return PendingIntent.getBroadcast(context, rc, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		
	}
	
	
	/**
	 * @Description : 启动通知
	 * @param rc
	 * @param context
	 * @param title
	 * @param content
	 * @param c
	 *            点击之后跳转到那个activity
	 * @param intent
	 */
	public static void Notify(int rc, Context context, String title, String content, Class<?> c,Intent intent) {
		// Notification.Builder needs API 11 or later. Older systems fall back to filling in the
		// Notification fields directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			//3.0及以上系统使用新的api create a Notification by the new api
			showNotification2(rc, context, title, content, c,intent);
		} else {
			//低于3.0系统使用老的api create a Notification by the old api
			showNotification1(rc, context, title, content, c,intent);		
		}

	}

	
	
	
	/**
	 * @Description 方式1 为手机设置通知，用通知系统展示
	 * @param rc
	 * @param context
	 * @param title
	 * @param content
	 * @param c
	 * @param intent
	 */
	public static void showNotification1(int rc, Context context, String title,String content,Class<?> c, Intent intent) {
		Info info = new Info(context);
		
		Notification notification = new Notification();
		PendingIntent pendingIntent = makePendingIntent(context,rc, c, intent);
		notification.tickerText = content;
		notification.icon = info.getAppIcon(context.getPackageName());
		notification.defaults = Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE;
		// Tapping the notification removes it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		//给通知设置参数
		notification.setLatestEventInfo(context, title, content, pendingIntent);
		// rc serves as both the PendingIntent request code and the notification id. Posting again
		// with the same rc replaces the shown notification.
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// 发送通知
		notificationManager.notify(rc, notification);
	}

	/**
	 * 
	 * @param rc
	 * @param context
	 * @param title
	 * @param content
	 * @param c
	 * @param intent
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void showNotification2(int rc, Context context, String title,String content, Class<?> c,Intent intent) {
		Info info = new Info(context);
		
		NotificationManager notificationManager= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		//create a Notification by the new api
		Notification.Builder builder = new Notification.Builder(context);
		builder.setContentIntent(makePendingIntent(context,rc, c, intent))
				.setSmallIcon(info.getAppIcon(context.getPackageName()))
				.setWhen(System.currentTimeMillis())
				.setDefaults(Notification.DEFAULT_ALL)
				.setAutoCancel(true)
				.setContentTitle(title)
				.setContentText(content);
		// Uses the same rc as the content intent, so a repeated rc replaces the earlier
		// notification.
		notificationManager.notify(rc, builder.getNotification());
	}
}
