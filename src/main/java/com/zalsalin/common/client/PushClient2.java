/*
 * Singleton that keeps this device's push identity (device id, product id, channel, app version
 * and user id) and turns it into protobuf SendMessage packets for SessionManager to send: op 1 for
 * commitUpdate, op 0 for heartBeat and op 3 for the packet sendConfirm returns. Incoming
 * PushMessages go through processResult, which drops repeats, stores rich items for later pickup
 * with getRich, and sends an app broadcast, plus a notification when the message asks for a
 * prompt. initContext has to run first, because most methods use the static context and the fields
 * it fills. The stop flag is saved in preferences, so stopPush and resumePush hold across
 * restarts.
 */
package com.zalsalin.common.client;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalsalin.common.localserver.SessionManager;
import com.zalsalin.common.promt.Prompt;
import com.zalsalin.common.protobuffer.PushMessageProtos;
import com.zalsalin.common.protobuffer.SendMessageProtos;
import com.zalsalin.common.push.TcpClient;
import com.zalsalin.common.tools.AppLogger;
import com.zalsalin.common.tools.ZalsalinTools;
import com.zalsalin.common.tools.Info;
import com.zalsalin.common.tools.MetaUtil;
import com.zalsalin.common.tools.SpHelper;
import com.zalsalin.push.RichItem;
import com.zalsalin.push.service.AutoHeartBeat;
import com.zalsalin.push.service.PushService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.mina.core.session.IoSession;

public class PushClient2 {
	private static final String TAG = "PushClient";
	private static final String SPKEY_IS_STOP_PUSH = "SPKEY_IS_STOP_PUSH";
	private String devID;// 设备id
	private int productID;// 产品id
	public String appVersion;// 版本号
	public String channel;// 来源渠道
	private String userid;// 登录的用户id
	private Class<?> pendingActivity; // 消息点击后打开的界面
	
	private boolean isPushStop = false;

	/**
	 * Static, so it is shared by the one instance. It stays null until initContext, and every
	 * method that broadcasts, starts the service or reads preferences needs it set.
	 */
	private static Context context;

	private static PushClient2 ins;
	
	private static final int MSGID_CACHE_SIZE = 10;
	/**
	 * The map keeps insertion order, and removeEldestEntry drops the oldest key once the size
	 * passes 10. So when an 11th distinct key goes in, the 1st is evicted, and processResult only
	 * catches a repeat among the last 10 messages.
	 */
	private LinkedHashMap<String, Long> msgidCache = new LinkedHashMap<String, Long>() {
        protected boolean removeEldestEntry(Map.Entry<String, Long> eldest) {  
        		return size() > MSGID_CACHE_SIZE;
        	}
	};

	/**
	 * Set by setUserid when the id differs from the saved one, and cleared by the next
	 * commitUpdate.
	 */
	private boolean isNewUser = false;

	private Class<?> defalutPendingActivity = null;

	private Gson gson;

	/**
	 * Maps a message id string to its rich items. Access is guarded by locking on the map itself,
	 * because putRich and getRich do not lock the instance.
	 */
	private HashMap<String, List<RichItem>> richdatas;
	
	private PushClient2(){
		gson = new Gson();
		richdatas = new HashMap<String, List<RichItem>>();
	}
	
	/**
	 * The class lock means concurrent first calls create only one instance.
	 */
	public synchronized static PushClient2 getInstance(){
		if(ins == null){
			ins = new PushClient2();
		}
		return ins;
	}
	
	public synchronized void initContext(Context _context) {
		context = _context;
		// Loads the saved id only when none is held in memory, so an id already set here is kept.
		if(TextUtils.isEmpty(userid)){
			// 读取配置文件的用户id。
			userid = SpHelper.getSharedPreferences(_context, "SPKEY_USERID", "");
		}
		channel = MetaUtil.getStringValue(_context, "CPUSH_CHANNEL");
		productID = MetaUtil.getIntValue(_context, "CPUSH_APPID");
		AppLogger.e("initContext channel = "+channel +", productID = "+ productID);
		devID = Info.getDevId(_context);
		appVersion = new Info(_context).getAppVersion(_context.getPackageName());
		// Brings back the stop state saved by stopPush or resumePush.
		isPushStop = SpHelper.getSharedPreferences(context, SPKEY_IS_STOP_PUSH,Boolean.valueOf(false));
	}
	
	public Context getContext(){
		return context;
	}
	
	public synchronized void reElecteLocalServer() {
		AppLogger.e(TAG, "reElecteLocalServer..");
		Intent intent = new Intent("com.zalsalin.push.action.ELECTION");
		context.sendBroadcast(intent);
	}
	

	public synchronized void setUserid(String userid) {
			// Compares with the saved value, not the field. The default "" keeps olduserid
			// non-null, so a null argument also counts as a change.
			String olduserid = SpHelper.getSharedPreferences(context, "SPKEY_USERID", "");
			this.userid = userid;
			if(!olduserid.equals(userid)){
				isNewUser = true;
				SpHelper.setEditor(context, "SPKEY_USERID", userid);
			}
	}

	public synchronized String getUserid() {
		return userid;
	}
	

	public synchronized void init(){
		SessionManager.getInstance().init();
	}

	/**
	 * 提交tag、poi、userid等信息到中心服务器
	 */
	public synchronized void commitUpdate() {
		if(isNewUser){ // 换用户需要重新连接
			// The flag is cleared before the close, so only the first commit after a user change
			// drops the connection.
			isNewUser = false;
			SessionManager.getInstance().closeTcpclient();
		}
		
		SendMessageProtos.SendMessage.Builder sm = SendMessageProtos.SendMessage.newBuilder();
		sm.setOp(1);
		sm.setOsType(1);
		sm.setProductID(productID);
		sm.setDevID(devID);
		sm.setUserID(userid);
		sm.setChannel(channel);
		
		sm.setNextHB(AutoHeartBeat.getInstance(context).getHeartBeatIntervalInMs());
		sm.setVersion(appVersion);
		
		String poi = SpHelper.getSharedPreferences(context, "SPKEY_POI", "");
		sm.setPOI(poi);
		
		String c_tags_str = SpHelper.getSharedPreferences(context, "SPKEY_TAGS", "");
		sm.setTag(c_tags_str);
		
		// If a saved coordinate does not parse, neither coordinate is set, but the packet is still
		// sent. For example, "116.397" becomes 116397000.
		try{
			double dLon = Double.parseDouble(SpHelper.getSharedPreferences(context, "longitude", "0"));
			double dLat = Double.parseDouble(SpHelper.getSharedPreferences(context, "latitude", "0"));
			sm.setLongitudeE6((long)(dLon*1E6));
			sm.setLatitudeE6((long)(dLat*1E6));	
		}catch(Exception e){
			e.printStackTrace();
		}
		SessionManager.getInstance().sendTcpMsg(sm.build());
	}
	
	/**
	 * 发送心跳包。
	 */
	public synchronized void heartBeat() {
		AppLogger.d(TAG, "heartBeat");
			// A heartbeat carries only the op and the next interval, with no identity fields.
			SendMessageProtos.SendMessage.Builder sm = SendMessageProtos.SendMessage.newBuilder();
			sm.setOp(0); 
			sm.setNextHB(AutoHeartBeat.getInstance(context).getHeartBeatIntervalInMs()); 
			AppLogger.d(TAG, "S1. PushClient - heartBeat - wQueue.offer(sm)");
			SessionManager.getInstance().sendTcpMsg(sm.build());
	}
	
	/**
	 * 生成确认包
	 */
	public synchronized SendMessageProtos.SendMessage sendConfirm(PushMessageProtos.PushMessage pm){
		// Builds the packet but does not send it; the caller does. Product id, user id and center
		// server id come from the received message, not from this client. The coordinate parsing
		// here is outside any try, so a bad saved value throws to the caller.
		long confirmid = pm.getID();
		int sendtag = pm.getSendTAG();
		
		String poi = SpHelper.getSharedPreferences(context, "SPKEY_POI", "");
		String c_tags_str = SpHelper.getSharedPreferences(context, "SPKEY_TAGS", "");
		double dLon = Double.parseDouble(SpHelper.getSharedPreferences(context, "longitude", "0"));
		double dLat = Double.parseDouble(SpHelper.getSharedPreferences(context, "latitude", "0"));
		SendMessageProtos.SendMessage sm = SendMessageProtos.SendMessage.newBuilder()
				.setOp(3)
				.setOsType(1)
				.setProductID(pm.getProductID())
				.setDevID(devID)
				.setUserID(pm.getUserID())
				.setCenterServerID(pm.getCenterServerID())
				.setConfirmID(confirmid)
				.setChannel(channel)
				.setVersion(appVersion)
				.setPOI(poi)
				.setTag(c_tags_str)
				.setLongitudeE6((long) (dLon*1E6))
				.setLatitudeE6((long) (dLat*1E6))
				.setNextHB(AutoHeartBeat.getInstance(context).getHeartBeatIntervalInMs())
				.setSendTAG(sendtag)
				.build();
		return sm;
	}
	
	public synchronized void uninit(){
		SessionManager.getInstance().uninit();
		AutoHeartBeat.getInstance(context).defaultAutoHB();
	}
	

	public synchronized boolean isTcpclientActive() {
		return SessionManager.getInstance().isTcpclientActive();
	}
	

	public synchronized Object getTcpclientObj() {
		return SessionManager.getInstance().getTcpclientObj();
	}

	public synchronized void setPendingActivity(Class<?> activity_class){
		this.defalutPendingActivity = activity_class;
	}
	
	/**
	 * 处理接收到的推送消息
	 */
	public synchronized void processResult(final PushMessageProtos.PushMessage pm) {
		if (pm == null) {
			return;
		}else if(msgidCache.get(pm.getID()+pm.getUserID()) != null){
			AppLogger.e("processResult - pushMessage repeat : msgid = " + pm.getID());
			return;
		}else{
			msgidCache.put(pm.getID()+pm.getUserID(), pm.getID());
		}
				AppLogger.d(TAG, "processResult - PushMessage:" + pm.toString());
				
				int productId = pm.getProductID();
				String userId = pm.getUserID();
				String sendUserId = pm.getMyUserID();
				long Id = pm.getID();
				List<PushMessageProtos.PushMessage.MessageItem> items = pm.getMsgsList();
				long timeStamp = pm.getTimeStamp();
				int isPrompt = pm.getPrompt();
				String title = pm.getTitle();
				String content = pm.getContent();
				String dictStr = pm.getDict();
				
				String pendingActivityStr = "";
				int notifyIdInt = -1;
				// Reset on every message, so an activity chosen by an earlier message's dict does
				// not carry over.
				pendingActivity = defalutPendingActivity;
				if(!TextUtils.isEmpty(dictStr)){
					String notifyIdStr = "";
					try {
						// A parse error or a missing key leaves the values at "" or null. The id
						// then falls back to -1 and the activity to the default.
						Map<String, String> dictMap = gson.fromJson(dictStr, new TypeToken<Map<String, String>>(){}.getType());
						pendingActivityStr = dictMap.get("cmmPendingActivity");
						notifyIdStr = dictMap.get("cmmNotifyId");
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					notifyIdInt = ZalsalinTools.Str2Int(notifyIdStr, -1);
					
					if (pendingActivityStr != null) {
						pendingActivity = ZalsalinTools.Str2Class(pendingActivityStr, defalutPendingActivity);
					} else {
						pendingActivity = defalutPendingActivity;
					}
				}
				
				// 存储富文本,用于应用回调。
				if(items!=null && items.size()>0){
					List<RichItem> list = new ArrayList<RichItem>();
					int size = items.size();
					for(int i = 0; i< size;i++){
						PushMessageProtos.PushMessage.MessageItem item = items.get(i);
						// Each item records the message id and its position in the list.
						RichItem it = new RichItem(Id, i, item);
						list.add(it);
					}
					synchronized(richdatas){
						// Replaces any items already stored under the same id.
						richdatas.put(String.valueOf(Id), list);
					}
				}
				
				// Only 0 means no prompt; any other value also posts a notification.
				if(isPrompt==0){//没有prompt 只广播消息
					Intent intent = new Intent("com.zalsalin.push.action.MESSAGE");
					intent.putExtra("CPUSH_APPID", String.valueOf(productId));
					intent.putExtra("userId", userId);
					intent.putExtra("sendUserId", sendUserId);
					intent.putExtra("msgId", String.valueOf(Id));
					intent.putExtra("title", title);
					intent.putExtra("content", content);
					intent.putExtra("timeStamp", String.valueOf(timeStamp));
					intent.putExtra("ispromt", false);
					intent.putExtra("dict", dictStr);
					intent.setPackage(context.getPackageName());
					context.sendBroadcast(intent);
				}else{ //有Promt的 广播消息并显示通知
					Intent intent = new Intent("com.zalsalin.push.action.MESSAGE");
					intent.putExtra("CPUSH_APPID", String.valueOf(productId));
					intent.putExtra("userId", userId);
					intent.putExtra("sendUserId", sendUserId);
					intent.putExtra("msgId", String.valueOf(Id));
					intent.putExtra("title", title);
					intent.putExtra("content", content);
					intent.putExtra("timeStamp", String.valueOf(timeStamp));
					intent.putExtra("ispromt", true);
					intent.putExtra("dict", dictStr);
					// A custom id above 0 is used as it is. Otherwise the shared counter
					// Prompt.notifyId is incremented, for example from 5 to 6, and that same 6 is
					// passed to Prompt.Notify below, so the broadcast and the notification carry
					// the same id.
					if (notifyIdInt>0) {
						intent.putExtra("notifyId", notifyIdInt);
					}else{
						intent.putExtra("notifyId", ++Prompt.notifyId);
					}
					intent.setPackage(context.getPackageName());
					context.sendBroadcast(intent);
					// This intent is handed to Prompt.Notify along with the notification, not
					// broadcast here.
					Intent intent2 = new Intent("com.zalsalin.push.action.NOTIFY_CLICK");
					intent2.putExtra("CPUSH_APPID", String.valueOf(productId));
					intent2.putExtra("userId", userId);
					intent2.putExtra("sendUserId", sendUserId);
					intent2.putExtra("msgId", String.valueOf(Id));
					intent2.putExtra("title", title);
					intent2.putExtra("content", content);
					intent2.putExtra("timeStamp", String.valueOf(timeStamp));
					intent2.putExtra("dict", dictStr);
					intent2.setPackage(context.getPackageName());
					// 此处 notify 传递了用户自定义的 notifyid 作为 Notification 的 id，否则默认使用 Prompt.NotifyId 作为id
					if (notifyIdInt > 0) {
						Prompt.Notify(notifyIdInt, context,title,content, pendingActivity,intent2);
					}else{
						Prompt.Notify(Prompt.notifyId, context,title,content, pendingActivity,intent2);
					}
				}
		}
	
	/**
	 * Lets rich items be stored from outside processResult under any key.
	 */
	public void putRich(String pushId,List<RichItem> items){
		synchronized(richdatas){
			richdatas.put(pushId, items);
		}
	}
	/**
	 * Removes as it returns, so each message's items come back once; later calls, or calls for an
	 * unknown id, return null.
	 */
	public List<RichItem> getRich(String msgId){
		synchronized(richdatas){
			return richdatas.remove(msgId);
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
	
	public void sendTcpConnBroadcast(TcpClient tcpclient){
		Intent intent = new Intent("ACTION_TCP_CONNECTION");
		intent.putExtra("tcp", tcpclient.toString());
		context.sendBroadcast(intent);
	}
	
	/**
	 * A null session sends nothing. If toString throws, the broadcast still goes out with an empty
	 * "tcp" extra.
	 */
	public void sendTcpConnBroadcast(IoSession tcpclient){
		if(tcpclient == null){
			AppLogger.e("sendTcpConnBroadcast = but tcpclient is null");
			return ;
		}
		String tcpStr = "";
		Intent intent;
		try{
			tcpStr = tcpclient.toString();
		}catch(Exception e){
			
		}
		intent = new Intent("ACTION_TCP_CONNECTION");
		intent.putExtra("tcp", tcpStr);
		context.sendBroadcast(intent);
	}
	
	public void sendTcpCloseConnBroadcast(){
		// 关闭连接时, 发送广播通知
		Intent intent = new Intent("ACTION_TCP_CLOSE_CONNECTION");
		context.sendBroadcast(intent);
	}
	
	public void stopPush(){
		// Does nothing if already stopped. The flag is saved before the UNINIT action goes to
		// PushService.
		if(!isPushStop){
			isPushStop = true;
			SpHelper.setEditor(context, SPKEY_IS_STOP_PUSH, Boolean.valueOf(isPushStop));
			Intent intent = new Intent(context, PushService.class);
			intent.setAction("com.zalsalin.push.action.UNINIT");
			context.startService(intent);
		}
	}
	
	public void resumePush(){
		// Does nothing unless stopped. The flag is saved before startPushServiceActionInit sends
		// INIT.
		if(isPushStop){
			isPushStop = false;
			SpHelper.setEditor(context, SPKEY_IS_STOP_PUSH, Boolean.valueOf(isPushStop));
			startPushServiceActionInit();
		}
	}
	
	public boolean isPushStopped(){
		return isPushStop;
	}
	
	public void startPushServiceActionInit(){
		Intent intent = new Intent(context, PushService.class);
		intent.setAction("com.zalsalin.push.action.INIT");
		context.startService(intent);
	}
	
	/**
	 * 验证传入的userid是否为当前保存的登录userid
	 */
	public boolean isLoginUserid(String revUserid){
		String currUserid = SpHelper.getSharedPreferences(context, "SPKEY_USERID", "");
		// Checks against the saved id, not the in-memory field. A null argument returns false.
		return revUserid!=null && revUserid.equals(currUserid);
	}
	

	
}
