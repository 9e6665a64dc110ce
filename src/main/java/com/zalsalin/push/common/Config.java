/*
 * Holds the push module's shared constants: reconnect, timeout and heart-beat timings,
 * SharedPreferences keys, broadcast action names and intent extra keys, plus the push server host
 * and port, which are read once from a system property when the class initializes.
 */
package com.zalsalin.push.common;

public class Config {

	public final static boolean DEBUG_MODE = false;
	
	public static final long TCP_RECONNECT_INTERVAL_IN_MS = 30 * 1000; // 30s
	public static final int  TCP_READ_TIMEOUT = 60000;
	/**
	 * PushClient.getHeartBeatIntervalInMs returns this value, 20000.
	 */
	public static final int DEFAULT_HEART_BEAT_INTERVAL_IN_MS = 20 * 1000; // 20s
	public static final String SPKEY_SEND_CONFIRM = "SPKEY_SEND_CONFIRM";
	public static final String SPKEY_SEND_MESSAGE = "SPKEY_SEND_MESSAGE";
	public static final String SPKEY_CUSTOM_CLICK = "SPKEY_CUSTOM_CLICK";
	public static final String SPKEY_LON = "SPKEY_LON";
	public static final String SPKEY_LAT = "SPKEY_LAT";
	public static final String SPKEY_POI = "SPKEY_POI";
	public static final long CONNECT_TIMEOUT_MS = 60000; // 60s
	
	public static final String CPUSH_APPID = "CPUSH_APPID";
	public static final String CPUSH_CHANNEL = "CPUSH_CHANNEL";
	public static final String PENDING_ACTIVITY = "pending_activity";
	
	/**
	 * Not final, so the host and port can be reassigned at runtime; readers get whatever value is
	 * current. The system property railwifi.push (host:port, e.g. 127.0.0.1:18899), when set, points
	 * them at that push server; unset, they stay.
	 */
	private static final String PUSH = System.getProperty("railwifi.push", "");
	public static String SERVER_IP = PUSH.isEmpty() ? "push.server.example" : PUSH.substring(0, PUSH.lastIndexOf(':'));
	/**
	 * Everything after the last colon is parsed as the port, 18899 in that example; a non-numeric
	 * tail throws NumberFormatException.
	 */
	public static int SERVER_PORT = PUSH.isEmpty() ? 18899 : Integer.parseInt(PUSH.substring(PUSH.lastIndexOf(':') + 1));
	
	public final static String ACTION = "ACTION" ;
	/**
	 * PushClient.reElecteLocalServer broadcasts this action, adding a userid extra once init has
	 * supplied one.
	 */
	public final static String ACTION_ELECTION_LOCALSERVER = "com.zalsalin.push.action.ELECTION" ;
	public final static String ACTION_HEART_BEAT = "com.zalsalin.push.action.HEART_BEAT" ;
	public final static String ACTION_PUSH_INIT = "com.zalsalin.push.action.INIT" ;
	public final static String ACTION_PUSH_UNINIT = "com.zalsalin.push.action.UNINIT" ;
	
	/**
	 * Key for a comma-separated tag list that PushClient.update copies into its registration
	 * message.
	 */
	public final static String SPKEY_TAGS = "SPKEY_TAGS" ;
	public final static String SPKEY_USERID = "SPKEY_USERID" ;

	public final static String SPKEY_TCP_SENT_TIME = "SPKEY_TCP_SENT_TIME" ;
	
	public final static String SPKEY_TCP_SENT_TIME2 = "SPKEY_TCP_SENT_TIME2" ;
	
	public final static String ACTION_MESSAGE_RECEIVED = "com.zalsalin.push.action.MESSAGE"; //表示从服务器接收到消息
	public final static String ACTION_NOTIFY_CLICK = "com.zalsalin.push.action.NOTIFY_CLICK"; //表示点击通知栏

	public final static String PUSH_MSG = "sendMessage" ;
	/**
	 * PushClient fills USERID, MSGID, TITLE, CONTENT and TIME_STAMP on the intents it builds for
	 * received messages.
	 */
	public final static String USERID = "userId" ;
	public final static String MSGID = "msgId" ;
	public final static String NOTIFYID = "notifyId" ;
	public final static String TITLE = "title" ;
	public final static String CONTENT = "content" ;
	public final static String TIME_STAMP = "timeStamp" ;
	public final static String ITEMS = "items" ;
	public final static String ISPROMT = "ispromt" ;
	public final static String DICT = "dict" ;
	
	public final static String SEND_USERID = "sendUserId" ;
	
	

}
