/*
 * Handles push messages from the push library's receiver base. For notify messages of CONTENT_TYPE
 * "message", the system notification is cancelled when MessageOneToOneActivity is on top or this
 * app is in front (the latter with a toast); otherwise its id is kept in
 * MainApplication.notifyIds. Pass-through messages of that type are stored as a Msgs row plus an
 * updated or new MsgCenter conversation row, followed by a MaskEvent. A prompt may follow, as a
 * toast in the foreground or a built notification in the background. A MessageEvent(0) ends every
 * pass-through message with a non-empty dict that was not dropped early.
 */
package com.zalsalin.railwifi.receiver;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zalsalin.push.RichItem;
import com.zalsalin.push.common.promt.Prompt;
import com.zalsalin.push.common.tools.ZalsalinTools;
import com.zalsalin.push.recevier.ZalsalinPushRecevier;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.activity.MainActivity;
import com.zalsalin.railwifi.activity.MessageOneToOneActivity;
import com.zalsalin.railwifi.dao.DaoSession;
import com.zalsalin.railwifi.dao.MsgCenter;
import com.zalsalin.railwifi.dao.MsgCenterDao;
import com.zalsalin.railwifi.dao.Msgs;
import com.zalsalin.railwifi.dao.MsgsDao;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.mng.MessageCenterDaoManager;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.event.MaskEvent;
import com.zalsalin.railwifi.event.MessageEvent;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.utils.DaoManager;
import com.zalsalin.railwifi.utils.LogUtil;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * 
 * 用于接收推送消息的接收器
 * 
 */
public class PushReceiver extends ZalsalinPushRecevier {
	
	@Override
	public void onMessage(Context context, String appId, String userId, String sendUserId, String msgId, int notifyId,
			boolean isNotify, String title, String content, List<RichItem> richItems, String timestamp,
			Map<String, String> dict, byte[] sendMessage) {
		
		if(isNotify){
			if(dict != null && !dict.isEmpty()){
				String contentType = dict.get("CONTENT_TYPE");
				String objectId = dict.get("OBJECT_ID");
				if (contentType != null && contentType.equals("message")) {
					ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
					// Takes the class name of the top activity of the most recent running task.
					String cls = am.getRunningTasks(1).get(0).topActivity.getClassName();
					if(cls.equals(MessageOneToOneActivity.class.getName())){
						NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  
						notificationManager.cancel(notifyId);					//正处于聊天页面，取消状态栏通知
					}else if(!isOtherAppOnTop(MainApplication.getAppContext())){
						NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  
						notificationManager.cancel(notifyId);
						DialogUtils.showToast("你有一条新消息");
					} else {
						MainApplication.notifyIds.add(notifyId);
					}
				}
			}
			LogUtil.log("PushReceiver", "onMessage(Notify) msgId:" + msgId + ", notifyId:" + notifyId
					+ ", title:" + title + ", content:" + content);
		}else{
			LogUtil.log("PushReceiver", "onMessage(Msg) msgId:" + msgId
					+ ", not prompt, title:" + title + ", content:" + content);
			if (dict != null && !dict.isEmpty()) {
				// Prompting is requested only when MSG_TO_PROMPT is exactly "1".
				Boolean needPush = "1".equals(dict.get("MSG_TO_PROMPT"));
				// Despite its name, needWrite ends up true only for an official message whose
				// msgId is already stored, and then both storing and prompting are skipped.
				Boolean needWrite = false;
				String contentType = dict.get("CONTENT_TYPE");
				if(contentType != null && contentType.equals("message")){
					String source_id = dict.get("source_id");       // 消息来源 id
					String name = dict.get("name"); 
					String head_path = dict.get("head_path");	
					String sendtime = dict.get("sendtime");       // 发送消息的时间
					String official = dict.get("official");		  // 是否是官号消息
					String count = dict.get("count");         // 官号消息的总数
					String source = dict.get("source");
					String type = dict.get("type");
					String type_id = dict.get("type_id");
					String title_name = dict.get("title_name");
					String is_more = dict.get("is_more");
					String h5_path = dict.get("h5_path");
					// Missing official or count values default to "0".
					if(TextUtils.isEmpty(official)){
						official ="0";
					}
					if(TextUtils.isEmpty(count)){
							count ="0";
					}
					// Messages lacking a name, source id or send time are dropped here, before
					// storage, prompting and the MessageEvent post.
					if(TextUtils.isEmpty(name) || TextUtils.isEmpty(source_id) || TextUtils.isEmpty(sendtime)){
						return;
					}
					// Without locally known user info the message is likewise dropped.
					Passenger pa = Requester.getUserInfoWithoutLogin();
					if(pa == null){
						return;
					}
					DaoSession mDaoSession = DaoManager.getSession();
					MsgsDao msgsDao = mDaoSession.getMsgsDao();
					// Official messages are stored with an empty source id, so they all share one
					// conversation row per user, and duplicates are detected by msgId instead.
					if("1".equals(official)){
						source_id = "";
						// 官号下消息以msgid为键值
						needWrite = MessageCenterDaoManager.isExistOfficialMsgByMsgid(msgId);
					}
					if(!needWrite){
						Msgs data = new Msgs();
						data.setRid(pa.getUser_id());	
						data.setSid(source_id);
						data.setLmsg(content);
						data.setTime(sendtime);
						data.setSource(source); 
						data.setType_id(type_id);
						data.setType(type);
						data.setTitle_name(title_name);
						data.setIs_more(is_more);
						data.setH5_path(h5_path);
						data.setOfficial(official);
						data.setRead("0");
						data.setMsgid(msgId);
						msgsDao.insert(data);
						//消息列表
						MsgCenterDao msgCenterDao = mDaoSession.getMsgCenterDao();
						// The conversation row is matched on source id and current user id; only
						// the first match is updated.
						List<MsgCenter> list  = msgCenterDao.queryBuilder().where(MsgCenterDao.Properties.Uid.eq(source_id), MsgCenterDao.Properties.MUid.eq(pa.getUser_id())).list();
						if (list.size() > 0 ) {
							list.get(0).setLmsg(content);
							list.get(0).setHead(head_path);
							list.get(0).setName(name);
							list.get(0).setIsRead(false);
							list.get(0).setDatetime(sendtime);
							// Only official messages refresh the count on an existing row; it is
							// parsed, so "12" stays "12" while "abc" becomes "0". A new row at the
							// insert below takes count as received, after the empty-to-"0"
							// default.
							if("1".equals(official)){
								int nCount = 0;
								try{
									nCount = Integer.parseInt(count);
								}catch(Exception e){}
								list.get(0).setCount("" + nCount);
								list.get(0).setOfficial("1");
							}
							msgCenterDao.update(list.get(0));
						}else{
							MsgCenter msgCenter= new MsgCenter(null, source_id, name,  content, head_path,
									false, pa.getUser_id(), official, count, sendtime);
							msgCenterDao.insert(msgCenter);
						}
						EventBus.getDefault().post(MaskEvent.SHOW_MASK);
					}
				}
				// For content types other than "message" needWrite stays false, so MSG_TO_PROMPT
				// alone decides the prompt.
				if (needPush && !needWrite) {
						if(!isOtherAppOnTop(MainApplication.getAppContext())){
							DialogUtils.showToast("你有一条新消息");
						}else{
							// The default app id is replaced by the CPUSH_APPID meta-data whenever
							// the meta-data bundle can be read; Bundle.getString gives null there
							// if that key is absent.
							String apiKey = "99912";
							ApplicationInfo appInfo = null;
							try {
								appInfo = MainApplication.getAppContext()
										.getPackageManager()
										.getApplicationInfo(
												MainApplication.getAppContext().getPackageName(),
												PackageManager.GET_META_DATA);
							} catch (PackageManager.NameNotFoundException e) {
							}
							if (appInfo != null && appInfo.metaData != null) {
								apiKey = appInfo.metaData
										.getString("CPUSH_APPID");
							}
							// The click intent carries every push field, with dict serialised to
							// JSON through the MapTypeToken type, and setPackage limits delivery
							// to this app.
							Intent localIntent = new Intent("com.zalsalin.push.action.NOTIFY_CLICK");
							localIntent.putExtra("CPUSH_APPID", apiKey);
							localIntent.putExtra("userId", userId);
							localIntent.putExtra("sendUserId", sendUserId);
							localIntent.putExtra("msgId", msgId);
							localIntent.putExtra("title", title);
							localIntent.putExtra("content", content);
							localIntent.putExtra("timeStamp", String.valueOf(timestamp));
							localIntent.putExtra("dict", new Gson().toJson(dict, new MapTypeToken(this).getType()));
							localIntent.putExtra("sendMessage", sendMessage);
							localIntent.setPackage(context.getPackageName());
							// When the value Str2Int derives from cmmNotifyId (default -1) is
							// positive, it is the notification id and cmmPendingActivity names the
							// activity. Otherwise the id is msgId parsed as an int, falling back
							// to Prompt.notifyId, and the activity is MainActivity; for example
							// msgId "345" gives 345, while msgId "a1" gives Prompt.notifyId.
							String tmpNotifyId = dict.get("cmmNotifyId");
							String strClass = dict.get("cmmPendingActivity");
							int tmpInt = ZalsalinTools.Str2Int(tmpNotifyId, -1);
							Class<?> tmpClass = ZalsalinTools.Str2Class(strClass, MainActivity.class);
							if(tmpInt > 0){
								Prompt.Notify(tmpInt, context, title, content, tmpClass, localIntent);
							}else{
								try{
									tmpInt = Integer.parseInt(msgId);
								}catch(Exception e){
									tmpInt = Prompt.notifyId;
								}
								Prompt.Notify(tmpInt, context, title, content, MainActivity.class, localIntent);
							}
							// The id is recorded whichever branch chose it.
							MainApplication.notifyIds.add(Integer.valueOf(tmpInt));
						}
				}   
			    EventBus.getDefault().post(new MessageEvent(0));
			    LogUtil.log("=CCC=", "post MSG_EVENT in");
			}
		}
	}
	/**
	 * 判断其他应用的界面是否在最前
	 */
	public static boolean isOtherAppOnTop(Context context){   
	    ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
	    List<ActivityManager.RunningTaskInfo> mRunningTaskInfos = mActivityManager.getRunningTasks(1);  
	      
	    // An empty task list yields false, so callers then treat this app as being in front.
	    return !mRunningTaskInfos.isEmpty() && !mRunningTaskInfos.get(0).topActivity.getPackageName().equals(context.getPackageName());  
	} 

	public static boolean isApplicationBroughtToBackground(Context context) {
		return isOtherAppOnTop(context);
	}
	@Override
	public void onNotificationClicked(Context context, String appId, String userId, String sendUserId, String msgId,
			String title, String content, List<RichItem> richItems, String timestamp, Map<String, String> dict) {

		// Clicks are only logged here.
		LogUtil.log("PushReceiver", "onNotificationClicked - msgId:" + msgId
				+ ", title:" + title + ", content:" + content);
	}

}
