/*
 * Client-side hub of the push SDK. It holds one identity (product id, device id, user id, channel,
 * app version), loaded from manifest metadata and shared preferences in initContext, and stamps it
 * into protobuf SendMessage requests. Each method sets its own op value: 0 for heartBeat, 1 for
 * commitUpdate, 3 for sendConfirm, 6 or 7 for notification clicks, and 8 for custom events; the
 * finished requests go to SessionManager. Incoming PushMessage objects flow through processResult,
 * which drops repeats, stores rich items for later pickup, broadcasts intents and posts
 * notifications. initContext must run first, because most methods use the shared static context. A
 * user-id change recorded by setUserid makes the next request close the TCP client before sending.
 */
package com.zalsalin.push.common.client;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalsalin.common.protobuffer.PushMessageProtos.PushMessage;
import com.zalsalin.common.protobuffer.PushMessageProtos.PushMessage.MessageItem;
import com.zalsalin.common.protobuffer.SendMessageProtos;
import com.zalsalin.common.protobuffer.SendMessageProtos.SendMessage;
import com.zalsalin.common.protobuffer.SendMessageProtos.SendMessage.Builder;
import com.zalsalin.push.ZalsalinPush;
import com.zalsalin.push.RichItem;
import com.zalsalin.push.common.TcpClient;
import com.zalsalin.push.common.localserver.SessionManager;
import com.zalsalin.push.common.promt.Prompt;
import com.zalsalin.push.common.tools.AppLogger;
import com.zalsalin.push.common.tools.ZalsalinTools;
import com.zalsalin.push.common.tools.Info;
import com.zalsalin.push.common.tools.MetaUtil;
import com.zalsalin.push.common.tools.SpHelper;
import com.zalsalin.push.common.utils.HeaderData;
import com.zalsalin.push.service.AutoHeartBeat;
import com.zalsalin.push.service.PushService;
import com.google.gson.Gson;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.mina.core.session.IoSession;

public class PushClient2 {
	private final static String TAG = "PushClient";
	private static PushClient2 ins;
	/**
	 * Static and shared by all callers; it is set through the instance in initContext and stays
	 * null until then.
	 */
	private static Context context;
	
	private static final String SPKEY_IS_STOP_PUSH = "SPKEY_IS_STOP_PUSH";
	
	private int productID;
	public String channel;
	private String userid;
	private String devID;
	public String appVersion;
	
	/**
	 * Mirrors the SPKEY_IS_STOP_PUSH preference; initContext reloads it from that preference, and
	 * stopPush and resumePush write it back.
	 */
	private boolean isPushStop = false;
	private static final int MSGID_CACHE_SIZE = 10;
	/**
	 * Recent message keys used by processResult to drop duplicate deliveries; only the last 10 are
	 * remembered, so an older repeat passes through again.
	 */
	private LinkedHashMap<String, Long> msgidCache = new MsgIdCache();
	
	/**
	 * Set by setUserid when the user id differs from the stored one; commitUpdate and
	 * trackCustomEvent clear it and close the TCP client so the next session starts under the new
	 * id.
	 */
	private boolean isNewUser = false;
    private Class<?> defalutPendingActivity = null;
    /**
     * Chosen again for every processed message, either from the message dict or from
     * defalutPendingActivity, and then passed to the notification.
     */
    private Class<?> pendingActivity;
	
	private PushClient2(){
	}
	
	public static synchronized PushClient2 getInstance(){
		if (ins == null) {
			ins = new PushClient2();
		}
		return ins;
	}
	
	/**
	 * Reads the channel and app id from manifest metadata, then delegates, so both overloads end
	 * with the same state.
	 */
	public synchronized void initContext(Context context){
		channel = MetaUtil.getStringValue(context, "CPUSH_CHANNEL");
		productID = MetaUtil.getIntValue(context, "CPUSH_APPID");
		initContext(context, productID, channel);
	}
	
	public synchronized void initContext(Context context, int productID, String channel){
		this.context = context;
		
		// A user id already set through setUserid is kept; only an empty one is refilled from
		// preferences.
		if(TextUtils.isEmpty(userid)){
			this.userid = SpHelper.getSharedPreferences(context, "SPKEY_USERID", "");
		}
		
		this.channel = channel;
		this.productID = productID;
		
		AppLogger.e("initContext channel = "+channel + ", productID = " + productID);
				
		this.devID = Info.getDevId(context);
		this.appVersion = new Info(context).getAppVersion(context.getPackageName());
		
		this.isPushStop = SpHelper.getSharedPreferences(this.context, SPKEY_IS_STOP_PUSH, false);
	}
	
	
	public Context getContext(){
		return context;
	}
	
	public synchronized void reElecteLocalServer(){
		AppLogger.e(TAG, "reElecteLocalServer..");
		Intent it = new Intent();
		it.setAction("com.zalsalin.push.action.ELECTION");
		context.sendBroadcast(it);
	}
	
	/**
	 * Compares against the persisted id, not the field. For example, a stored "a" and a new "b"
	 * mark a new user and persist "b", while calling again with "a" changes nothing.
	 */
	public synchronized void setUserid(String userid){
		String pre = SpHelper.getSharedPreferences(context, "SPKEY_USERID", "");
		this.userid = userid;
		
		if(!pre.equals(userid)){
			isNewUser = true;
			SpHelper.setEditor(context, "SPKEY_USERID", userid);
		}
	}
	
	public synchronized String getUserid(){
		return userid;
	}
	
	/**
	 * Joins the three ids with underscores, e.g. product 5, device "d1", user "u1" gives
	 * "5_d1_u1"; an unset user id appears as the text "null".
	 */
	public synchronized String getTripleID(){
		return productID + "_" + devID + "_" + userid;
	}
	
	public synchronized void init(){
		SessionManager.getInstance().init();
	}
	
	/**
	 * Closing the client first ensures the update below is sent on a fresh connection when the
	 * user id has changed.
	 */
	public synchronized void commitUpdate(){
				
		if (isNewUser) {
			isNewUser = false;
			SessionManager.getInstance().closeTcpclient();
		}
		
		Builder smsyuo = SendMessageProtos.SendMessage.newBuilder();
		smsyuo.setOp(1);
		smsyuo.setOsType(1);
		smsyuo.setProductID(productID);
		smsyuo.setDevID(devID);
		smsyuo.setUserID(userid);
		smsyuo.setChannel(channel);
		smsyuo.setNextHB(AutoHeartBeat.getInstance(context).getHeartBeatIntervalInMs());
		smsyuo.setVersion(appVersion);
		
		// 地理位置及tags字段
		String poi = SpHelper.getSharedPreferences(context, "SPKEY_POI", "");
		smsyuo.setPOI(poi);
		String tags = SpHelper.getSharedPreferences(context, "SPKEY_TAGS", "");
		smsyuo.setTag(tags);
		// Coordinates are stored as strings defaulting to "0". A parse failure is only printed,
		// and the message is then sent without coordinates.
		try {
			String longitude = SpHelper.getSharedPreferences(context, "longitude", "0");
			String latitude = SpHelper.getSharedPreferences(context, "latitude", "0");
			double longitude_d = Double.parseDouble(longitude);
			double latitude_d = Double.parseDouble(latitude);
			// Scales degrees to millionths and truncates toward zero, e.g. "1.5" becomes 1500000
			// and "-0.0000009" becomes 0.
			smsyuo.setLongitudeE6((long)(longitude_d*1000000));
			smsyuo.setLatitudeE6((long)(latitude_d*1000000));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		SendMessage rResult = smsyuo.build();
		SessionManager.getInstance().sendTcpMsg(rResult);
	}
	
	/**
	 * Carries only the op value and the next heartbeat interval, with none of the identity fields.
	 */
	public synchronized void heartBeat(){
		
		AppLogger.d(TAG, "heartBeat");
		
		Builder smsyuo = SendMessageProtos.SendMessage.newBuilder();
		smsyuo.setOp(0);
		smsyuo.setNextHB(AutoHeartBeat.getInstance(context).getHeartBeatIntervalInMs());
		SendMessage sm = smsyuo.build();

		AppLogger.d(TAG, "S1. PushClient - heartBeat - wQueue.offer(sm)");		
		SessionManager.getInstance().sendTcpMsg(sm);

	}
	
	/**
	 * Builds the op 3 confirmation for a received message and returns it without sending it. It
	 * copies the product, user and center server ids from the message rather than from this
	 * client.
	 */
	public synchronized SendMessage sendConfirm(PushMessage psm){
		long msgId = psm.getID();
		int sendTAG = psm.getSendTAG();
		
		int osType = 1;
		String poi = SpHelper.getSharedPreferences(context, "SPKEY_POI", "");
		String tags = SpHelper.getSharedPreferences(context, "SPKEY_TAGS", "");
		String longitude = SpHelper.getSharedPreferences(context, "longitude", "0");
		String latitude = SpHelper.getSharedPreferences(context, "latitude", "0");
		// These parses sit outside any try, so an unparsable stored coordinate throws to the
		// caller instead of being skipped.
		double longitude_d = Double.parseDouble(longitude);
		double latitude_d = Double.parseDouble(latitude);
		SendMessage sendconfirm = SendMessage.newBuilder()
				.setOp(3)
				.setOsType(osType)
				.setProductID(psm.getProductID())
				.setDevID(devID)
				.setUserID(psm.getUserID())
				.setCenterServerID(psm.getCenterServerID())
				.setConfirmID(msgId)//要确认命令中的msgId
				.setChannel(channel)
				.setVersion(appVersion)
				.setPOI(poi)
				.setTag(tags)
				.setLongitudeE6((long)(longitude_d*1000000))
				.setLatitudeE6((long)(latitude_d*1000000))
				.setNextHB(AutoHeartBeat.getInstance(context).getHeartBeatIntervalInMs())//心跳时间
				.setSendTAG(sendTAG)
				.build();
		
		return sendconfirm;
	}
	
	/**
	 * Rebuilds the message from its serialized bytes and queues a confirmation for it. The op is 7
	 * when islookTip is true and 6 otherwise; all other fields match sendConfirm.
	 */
	public synchronized void onNotificationClickedEvent(boolean islookTip, byte[] msgBytes){

		PushMessage pmsg = null;
		// Corrupt bytes are only printed, which leaves pmsg null and sends the flow to the logging
		// branch below.
		if (msgBytes != null) {
			try {
				pmsg = PushMessage.parseFrom(msgBytes);
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
		}
			
		if (msgBytes != null && pmsg != null) {
			long msgId = pmsg.getID();
			int sendTAG = pmsg.getSendTAG();
			
			int osType = 1;
			String poi = SpHelper.getSharedPreferences(context, "SPKEY_POI", "");
			String tags = SpHelper.getSharedPreferences(context, "SPKEY_TAGS", "");
			String longitude = SpHelper.getSharedPreferences(context, "longitude", "0");
			String latitude = SpHelper.getSharedPreferences(context, "latitude", "0");
			double longitude_d = Double.parseDouble(longitude);
			double latitude_d = Double.parseDouble(latitude);
			SendMessage sendconfirm = SendMessage.newBuilder()
					.setOp(islookTip ? 7 : 6)
					.setOsType(osType)
					.setProductID(pmsg.getProductID())
					.setDevID(devID)
					.setUserID(pmsg.getUserID())
					.setCenterServerID(pmsg.getCenterServerID())
					.setConfirmID(msgId)//要确认命令中的msgId
					.setChannel(channel)
					.setVersion(appVersion)
					.setPOI(poi)
					.setTag(tags)
					.setLongitudeE6((long)(longitude_d*1000000))
					.setLatitudeE6((long)(latitude_d*1000000))
					.setNextHB(AutoHeartBeat.getInstance(context).getHeartBeatIntervalInMs())
					.setSendTAG(sendTAG)
					.build();
			
			AppLogger.e("PushClient", "PushClient - onNotificationClickedEvent startNotifyClickedQueue");
			SessionManager.getInstance().startNotifyClickedQueue(sendconfirm);
			
			
		} else {
			AppLogger.e("PushClient","PushClient - onNotificationClickedEvent PushMessage is Null!");
		}		
	}
	
	/**
	 * Sends a custom analytics event with op 8. Unlike commitUpdate, it fills any identity field
	 * still empty from preferences, metadata or device info, so it works even if initContext never
	 * ran. It uses the passed context for those lookups.
	 */
	public synchronized void trackCustomEvent(Context context, String eventId, ZalsalinPush.Category category, int value, Map<String,String> eventMap){
		if (isNewUser) {
			isNewUser = false;
			SessionManager.getInstance().closeTcpclient();
		}
		
		if(TextUtils.isEmpty(userid)){
			this.userid = SpHelper.getSharedPreferences(context, "SPKEY_USERID", "");
		}
		
		if(TextUtils.isEmpty(channel)){
			channel = MetaUtil.getStringValue(context, "CPUSH_CHANNEL");
		}
		
		if(productID == 0){
			productID = MetaUtil.getIntValue(context, "CPUSH_APPID");
		}
		
		if(TextUtils.isEmpty(devID)){
			devID = Info.getDevId(context);
		}
		
		if(TextUtils.isEmpty(appVersion)){
			appVersion= new Info(context).getAppVersion(context.getPackageName());
		}
				
		
		Builder smsyuo = SendMessageProtos.SendMessage.newBuilder();
		smsyuo.setOp(8);
		smsyuo.setOsType(1);
		smsyuo.setProductID(productID);
		smsyuo.setDevID(devID);
		smsyuo.setUserID(userid);
		smsyuo.setChannel(channel);
		smsyuo.setNextHB(AutoHeartBeat.getInstance(context).getHeartBeatIntervalInMs());
		smsyuo.setVersion(appVersion);
		
		// 地理位置及tags字段
		String poi = SpHelper.getSharedPreferences(context, "SPKEY_POI", "");
		smsyuo.setPOI(poi);
		String tags = SpHelper.getSharedPreferences(context, "SPKEY_TAGS", "");
		smsyuo.setTag(tags);
		try {
			String longitude = SpHelper.getSharedPreferences(context, "longitude", "0");
			String latitude = SpHelper.getSharedPreferences(context, "latitude", "0");
			double longitude_d = Double.parseDouble(longitude);
			double latitude_d = Double.parseDouble(latitude);
			smsyuo.setLongitudeE6((long)(longitude_d*1000000));
			smsyuo.setLatitudeE6((long)(latitude_d*1000000));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String cateStr = "event_custom";
		
		// Maps the category to the event type string; any other value, including ones added to the
		// enum later, falls back to event_custom. A null category throws before any sending.
		switch (category) {
		case EVENT_CLICK:
			cateStr = "event_click";
			break;
			
		case EVENT_DURATION:
			cateStr = "event_duration";
			break;
			
		case EVENT_CUSTOM:
			cateStr = "event_custom";
			break;

		default:
			cateStr = "event_custom";
			break;
		}
		
		Map<String, Object> h = HeaderData.getInstance(context).getMapHeader();
		
		Map<String, Object> custom = new HashMap<String, Object>();
		custom.put("event_id", eventId);
		custom.put("event_type", cateStr);
		// The value is sent as text, e.g. 3 becomes "3".
		custom.put("event_value", value + "");
		custom.put("event_map", eventMap);
		
		// Header entries are added last, so a header key with the same name as an event key would
		// overwrite it.
		custom.putAll(h);
		
		String jsonStr = new Gson().toJson(custom);
		smsyuo.setJsonStr(jsonStr);
		
		SendMessage rResult = smsyuo.build();
		
		// Custom events use the same queue as notification clicks rather than sendTcpMsg.
		SessionManager.getInstance().startNotifyClickedQueue(rResult);
	} 
	
	/**
	 * Tears down the session and then restores the default heartbeat schedule.
	 */
	public synchronized void uninit(){
		SessionManager.getInstance().uninit();
		AutoHeartBeat.getInstance(context).defaultAutoHB();
	}
	
	public synchronized boolean isTcpclientActive(){
		return SessionManager.getInstance().isTcpclientActive();
	}
	
	public synchronized Object getTcpclientObj(){
		return SessionManager.getInstance().getTcpclientObj();
	}
	
	/**
	 * Rich items keyed by message id string. They are guarded by their own lock because putRich
	 * and getRich are not synchronized on this object.
	 */
	private HashMap<String, List<RichItem>> richdatas = new HashMap<String, List<RichItem>>();
	private Gson gson = new Gson();
	public static final String ACTION_TCP_CONNECTION = "ACTION_TCP_CONNECTION";
	public static final String ACTION_TCP_CLOSE_CONNECTION = "ACTION_TCP_CLOSE_CONNECTION";
	
	/**
	 * Sets only the fallback; processResult picks the actual target for each message.
	 */
	public synchronized void setPendingActivity(Class<?> pendingActivity){
		defalutPendingActivity = pendingActivity;
	}
	
	/**
	 * 处理推送下来的消息.
	 */
	public synchronized void processResult(PushMessage pushMessage){
		// A null message is ignored before it can touch the duplicate cache.
		if (pushMessage == null) {
			return;
		}
		
		// The key is the message id followed by the user id, e.g. id 42 and user "u1" give "42u1".
		// The same message for another user is therefore not treated as a repeat.
		if (msgidCache.get(pushMessage.getID()+pushMessage.getUserID()) != null) {
			AppLogger.e("processResult - pushMessage repeat : msgid = "+pushMessage.getID());
			return ;
		}else{
			msgidCache.put(pushMessage.getID()+pushMessage.getUserID(), pushMessage.getID());
		}
		
		AppLogger.d(TAG, "processResult - PushMessage:" + pushMessage.toString());
		
		int productID = pushMessage.getProductID();
		String userId = pushMessage.getUserID();
		String myuserId = pushMessage.getMyUserID();
		long msgId = pushMessage.getID();
		List<MessageItem> msgContents = pushMessage.getMsgsList();
		long timeStamp = pushMessage.getTimeStamp();
		int prom = pushMessage.getPrompt();
		String title = pushMessage.getTitle();
		String content = pushMessage.getContent();
		String dicttemp = pushMessage.getDict();
		int notifyId = -1;
		// The dict is JSON that may name a target activity (cmmPendingActivity) and a notification
		// id (cmmNotifyId). Without it, the default activity is used and notifyId stays -1.
		if (!TextUtils.isEmpty(dicttemp)) {
			String pendingActivityStr = "";
			String notifyIdStr;
			try{
				Map<String, String> temp =  gson.fromJson(dicttemp, new DictTypeToken().getType());
				pendingActivityStr = temp.get("cmmPendingActivity");
				notifyIdStr = temp.get("cmmNotifyId");
			}catch (Exception e) {
				e.printStackTrace();
				notifyIdStr = "";
			}
			// Passes -1 as the fallback value for a missing or unparsable id.
			notifyId = ZalsalinTools.Str2Int(notifyIdStr, -1);
			// A dict without cmmPendingActivity gives null here and goes straight to the default
			// activity.
			if (pendingActivityStr != null) {
				pendingActivity = ZalsalinTools.Str2Class(pendingActivityStr, defalutPendingActivity);
			}else{
				pendingActivity = defalutPendingActivity;
			}
		}else{
			pendingActivity = defalutPendingActivity;
		}
		
		// Each item is tagged with its position in the list and stored under the message id for a
		// later getRich call.
		if(msgContents != null && msgContents.size()>0){
			List<RichItem> items = new ArrayList<RichItem>();
			for (int i=0; i<msgContents.size(); i++) {
				MessageItem messageItem = msgContents.get(i);
				items.add(new RichItem(msgId, i,messageItem));
			}
			synchronized (richdatas) {
				richdatas.put(String.valueOf(msgId), items);
			}
		}
		
		// A prompt value of 0 only broadcasts the message with ispromt false; any other value also
		// posts a notification.
		if (prom == 0) {
			// 根据ProductID广播消息
			Intent it = new Intent("com.zalsalin.push.action.MESSAGE");
			it.putExtra("CPUSH_APPID", String.valueOf(productID));
			it.putExtra("userId", userId);
			it.putExtra("sendUserId", myuserId);
			it.putExtra("msgId", String.valueOf(msgId));
			it.putExtra("title", title);
			it.putExtra("content", content);
			it.putExtra("timeStamp", String.valueOf(timeStamp));
			it.putExtra("ispromt", false);
			it.putExtra("dict", dicttemp);
			it.putExtra("sendMessage", pushMessage.toByteArray());
			// Limits delivery of the broadcast to receivers in this app's own package.
			it.setPackage(context.getPackageName());
			context.sendBroadcast(it);
		} else {
			// 根据ProductID广播消息
			Intent it = new Intent("com.zalsalin.push.action.MESSAGE");
			it.putExtra("CPUSH_APPID", String.valueOf(productID));
			it.putExtra("userId", userId);
			it.putExtra("sendUserId", myuserId);
			it.putExtra("msgId", String.valueOf(msgId));
			it.putExtra("title", title);
			it.putExtra("content", content);
			it.putExtra("timeStamp", String.valueOf(timeStamp));
			it.putExtra("ispromt", true);
			it.putExtra("dict", dicttemp);
			
			it.putExtra("sendMessage", pushMessage.toByteArray());
			
			// The broadcast and the notification must carry the same id. When the dict gives none,
			// the shared counter is incremented here first, so Notify below reads the new value.
			// For example, a counter at 3 gives 4 in both places.
			if (notifyId > 0) {
				it.putExtra("notifyId", notifyId);
			}else{
				it.putExtra("notifyId", ++Prompt.notifyId);
			}
			it.setPackage(context.getPackageName());
			context.sendBroadcast(it);

			// 点击事件广播
			Intent cit = new Intent("com.zalsalin.push.action.NOTIFY_CLICK");
			cit.putExtra("CPUSH_APPID", String.valueOf(productID));
			cit.putExtra("userId", userId);
			cit.putExtra("sendUserId", myuserId);
			cit.putExtra("msgId", String.valueOf(msgId));
			cit.putExtra("title", title);
			cit.putExtra("content", content);
			cit.putExtra("timeStamp", String.valueOf(timeStamp));
			cit.putExtra("dict", dicttemp);
			
			cit.putExtra("sendMessage", pushMessage.toByteArray());
			cit.setPackage(context.getPackageName());
			// The click intent is handed to Prompt.Notify rather than broadcast, and it uses the
			// same id chosen for the message broadcast.
			if (notifyId > 0) {
				Prompt.Notify(notifyId, context, title, content, pendingActivity,
						cit);
			}else{
				Prompt.Notify(Prompt.notifyId, context, title, content, pendingActivity,
						cit);
			}
		}
	}
	
	/**
	 * Lets other code store rich items under any key; a later getRich call with that key returns
	 * them.
	 */
	public void putRich(String key, List<RichItem> items){
		synchronized (richdatas) {
			richdatas.put(key, items);
		}
	}
	
	/**
	 * Removes the list as it returns it, so each stored list can be fetched only once; an unknown
	 * key, or a second call, returns null.
	 */
	public List<RichItem> getRich (String key){
		synchronized (richdatas) {
			return richdatas.remove(key);
		}
	}
	
	public boolean isNetworkConnected(){
		return Info.isNetworkConnected(context);
	}
	
	public void defaultAutoHB(){
		AutoHeartBeat.getInstance(context).defaultAutoHB();
	}
	
	public void setAlarmManagerInterval(){
		AutoHeartBeat.getInstance(context).setAlarmManagerInterval();
	}
	
	/**
	 * Broadcasts the client's string form without a package restriction, unlike the message
	 * broadcasts in processResult.
	 */
	public void sendTcpConnBroadcast(TcpClient tcpClient){
		Intent tcpconn = new Intent(PushClient2.ACTION_TCP_CONNECTION);
		tcpconn.putExtra("tcp", tcpClient.toString());
		context.sendBroadcast(tcpconn);
	}
	
	/**
	 * A null session only logs and sends no broadcast; a failing toString leaves the extra empty.
	 */
	public void sendTcpConnBroadcast(IoSession ioSession){
		String msg = "";
		if (ioSession == null) {
			AppLogger.e("sendTcpConnBroadcast = but tcpclient is null");
		}else{
			try {
				msg = ioSession.toString();
			} catch (Exception e) {
			}
			
			Intent tcpconn = new Intent(PushClient2.ACTION_TCP_CONNECTION);
			tcpconn.putExtra("tcp",msg);
			context.sendBroadcast(tcpconn);
		}
	}
	
	public void sendTcpCloseConnBroadcast(){
		Intent tcpconn = new Intent(PushClient2.ACTION_TCP_CLOSE_CONNECTION);
		context.sendBroadcast(tcpconn);
	}
	
	
	/**
	 * Acts only on the first call while running: it persists the stopped flag, then asks
	 * PushService to uninitialise. Later calls do nothing until resumePush.
	 */
	public void stopPush(){
		if (!isPushStop) {
			isPushStop = true;
			
			SpHelper.setEditor(context, SPKEY_IS_STOP_PUSH, isPushStop);
			
			Intent i = new Intent(context, PushService.class);
			i.setAction("com.zalsalin.push.action.UNINIT");
			context.startService(i);
		}
	}
	
	/**
	 * Mirrors stopPush: it clears and persists the flag before restarting the service, and does
	 * nothing if push is not stopped.
	 */
	public void resumePush(){
		if (isPushStop) {
			isPushStop = false;
			SpHelper.setEditor(context, SPKEY_IS_STOP_PUSH, isPushStop);
			startPushServiceActionInit();
		}
	}
	
	public boolean isPushStopped(){
		return isPushStop;
	}
	
	public void startPushServiceActionInit(){
		Intent i = new Intent(context, PushService.class);
		i.setAction("com.zalsalin.push.action.INIT");
		context.startService(i);
	}
	
	/**
	 * Checks against the persisted user id, not the field; a null argument always gives false.
	 */
	public boolean isLoginUserid(String userid){
		boolean isLogin = false;
		String spuserid = SpHelper.getSharedPreferences(context, "SPKEY_USERID", "");
		if (userid != null && userid.equals(spuserid)) {
			isLogin = true;
		}

		return isLogin;
	}
	
}
