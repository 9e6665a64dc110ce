/*
 * Collects usage statistics on Android: activity and page durations, session launch and terminate
 * records, counted and timed events, key-value events, errors, locations, feedback and the list of
 * installed non-system apps. Each record is built as a table object and handed to a
 * RecordLogThread with a type code, so it is stored off the calling thread. A single shared
 * instance keeps start times in static maps, so each Begin/Start/Resume call must come before its
 * matching End/Pause call. Session state is delegated to SessionManage. While an activity is
 * resumed, the instance also listens for connectivity changes and asks PolicyManage to act when
 * the network comes back.
 */
package com.zalsalin.statistics;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zalsalin.push.common.tools.AppLogger;
import com.zalsalin.push.common.tools.ZalsalinTools;
import com.zalsalin.statistics.common.MD5Util;
import com.zalsalin.statistics.common.net.HttpClientUtility;
import com.zalsalin.statistics.dao.HeaderData;
import com.zalsalin.statistics.dao.LocationUtility;
import com.zalsalin.statistics.dao.RecordLogThread;
import com.zalsalin.statistics.dao.SettingUtility;
import com.zalsalin.statistics.dao.net.FeedbackDao;
import com.zalsalin.statistics.database.DatabaseManager;
import com.zalsalin.statistics.database.table.ActivitiesTable;
import com.zalsalin.statistics.database.table.EkvTable;
import com.zalsalin.statistics.database.table.ErrorTable;
import com.zalsalin.statistics.database.table.EventTable;
import com.zalsalin.statistics.database.table.FeedbackTable;
import com.zalsalin.statistics.database.table.LaunchTable;
import com.zalsalin.statistics.database.table.LocalAppTable;
import com.zalsalin.statistics.database.table.LocationTable;
import com.zalsalin.statistics.database.table.TerminateTable;
import com.zalsalin.statistics.policy.PolicyManage;
import com.zalsalin.statistics.receiver.ConnectionChangeReceiver;
import com.zalsalin.statistics.session.SessionManage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisService implements ConnectionChangeReceiver.OnNetWorkChangeListener {

	/**
	 * Created eagerly when the class loads. The constructor is private, so every caller shares
	 * this one instance and its static timing state.
	 */
	private static StatisService instance = new StatisService();
	private static SessionManage sessionManage = SessionManage.getInstance();
	
	/**
	 * One receiver and one filter are reused across every resume/pause pair. The filter matches
	 * connectivity-change broadcasts.
	 */
	private ConnectionChangeReceiver changeReceiver = new ConnectionChangeReceiver();
	private IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
	
	public static StatisService getInstance() {
		return instance;
	}

	/**
	 * Start times keyed only by event id, shared by the plain and the KV begin/end methods. A
	 * second begin with the same id overwrites the first start. End removes the entry, so a
	 * repeated end logs an error and records nothing.
	 */
	private static HashMap<String, Long> eventDuMaps = new HashMap<String, Long>();
	/**
	 * Name of the most recently resumed activity. An empty string means no activity duration is
	 * waiting to be recorded.
	 */
	private static String currActvName = "";
	private static long activityStartTime = 0;
	/**
	 * Page start times keyed by tag. onPageEnd reads an entry but never removes it, so ending the
	 * same tag twice records two durations measured from the same start.
	 */
	private static HashMap<String, Long> pageDuMap = new HashMap<String, Long>();

	public Map<String, String> headerMap;
	
	/**
	 * Set to true on every resume; no method in this class sets it back.
	 */
	public boolean cancelLoop = false;
	
	private StatisService() {

	}

	/**
	 * OnActivityResume时调用。
	 * 
	 * @param context
	 */	
	public void onActivityResume(Context context) {
		this.cancelLoop = true;
		sessionManage.onActivityResume(context);
        currActvName = context.getClass().getName();
		activityStartTime = SystemClock.elapsedRealtime();
		// The listener is attached only once. Later resumes keep this instance as the receiver's
		// listener.
		if(!changeReceiver.hasListener()) {
			changeReceiver.setListener(this);
		}
		// Registered on the resuming context and unregistered in onActivityPause, so network
		// callbacks arrive only between a resume and its pause.
		context.registerReceiver(changeReceiver, filter);

	}
	
	/**
	 * The appkey and channel are stored in HeaderData before the normal resume work. A null or
	 * empty value leaves the stored one unchanged.
	 */
	public void onActivityResume(Context context, String appkey, String channel) {
		if(!TextUtils.isEmpty(appkey)) {
			HeaderData.getInstance(context).setAppkey(appkey);
		}
		if(!TextUtils.isEmpty(channel)) {
			HeaderData.getInstance(context).setChannel(channel);
		}
		onActivityResume(context);
	}

	/**
	 * OnActivityPause时调用。
	 * 
	 * @param context
	 */	
	public void onActivityPause(Context context) {
		sessionManage.onActivityPause(context);
		// unregisterReceiver throws when the receiver was not registered on this context, for
		// example on a pause with no matching resume. The exception is caught and logged so the
		// duration below is still recorded.
		try {
			context.unregisterReceiver(changeReceiver);
		} catch (Exception e) {
			// 如果没有注册connection receiver
			AppLogger.e("Receiver not registered: com.zalsalin.statistics.receiver.ConnectionChangeReceiver");
		}
		String activityName = context.getClass().getName();

		// A duration is recorded only when the pausing activity is the one last resumed. Example:
		// resume A at 1000 ms and pause A at 4500 ms, giving duration "3500". If B resumed in
		// between, currActvName is B and A's pause records nothing.
		if (currActvName.equals(activityName)) {
			long du = SystemClock.elapsedRealtime()
					- activityStartTime;
			// Clamped so a negative value is never stored.
			if (du < 0) {
				du = 0;
			}

			ActivitiesTable at = new ActivitiesTable();
			at.setActv_name(activityName);
			at.setDuration(du + "");
			at.setSession_id(SessionManage.getInstance().getSessionValue(
					context));

			new RecordLogThread(context, at, 2)
					.start();
			// Clearing the name stops a second pause of the same activity from recording again.
			currActvName = "";
		}
	}

	/**
	 * OnActivityStop时调用。
	 * 
	 * @param context
	 */		
	public void onActivityStop(Context context) {
		sessionManage.onActivityStop(context);
	}

	/**
	 * 统计页面启动，放于pageview Start时调用。
	 * 
	 * @param pageTag
	 */	
	public void onPageStart(String pageTag) {
		if (TextUtils.isEmpty(pageTag)) {
			return;
		}
		long startTime = SystemClock.elapsedRealtime();
		pageDuMap.put(pageTag, startTime);
	}

	/**
	 * 统计页面结束，放于pageview End时调用。
	 * 
	 * @param context
	 * @param pageTag
	 */	
	public void onPageEnd(Context context, String pageTag) {
		if (TextUtils.isEmpty(pageTag)) {
			return;
		}
		// An end with no recorded start is ignored.
		Long startTime = pageDuMap.get(pageTag);
		if (startTime == null) {
			return;
		}
		long du = SystemClock.elapsedRealtime() - startTime;
		if (du < 0) {
			du = 0;
		}
		this.onPageDuration(context, pageTag, du);
	}

	/**
	 * 统计页面时长。
	 * 
	 * @param context
	 * @param pageTag
	 * @param duration
	 */	
	public void onPageDuration(Context context, String pageTag, long duration) {
		// Page durations use the same table and type code 2 as activity durations. Only the name
		// field, which holds the page tag here, tells them apart.
		ActivitiesTable at = new ActivitiesTable();
		at.setActv_name(pageTag);
		at.setDuration(duration + "");
		at.setSession_id(SessionManage.getInstance().getSessionValue(context));

		new RecordLogThread(context, at, 2).start();
	}

	/**
	 * 第一次session生成时需要做的事情
	 * 
	 * @param ctx
	 * @param sessionValue
	 */
	public void onNewCreateSession(final Context ctx, final String sessionValue) {
		// save session start time
		long staetTime = SystemClock.elapsedRealtime();
		// elapsedRealtime counts from boot. onSessionSuspended later subtracts this stored value
		// from the current clock to get the session length.
		SettingUtility.setSessionStartTime(ctx, staetTime);

		// launch
		LaunchTable lt = new LaunchTable();
		lt.setSession_id(sessionValue);
		lt.setDate(ZalsalinTools.getDate(ctx));
		lt.setTime(ZalsalinTools.getTime(ctx));

		// The launch record is queued first, then PolicyManage.checkATLaunch runs on the caller's
		// thread.
		new RecordLogThread(ctx, lt, 1).start();
		PolicyManage.checkATLaunch(ctx);
		// timeout terminate
		new Thread() {
			public void run() {
				ArrayList<TerminateTable> overStateTerminate = DatabaseManager.getInstance(ctx).getNotOverTerminate();
				DatabaseManager.getInstance(ctx).overStateTerminate2Db(overStateTerminate, ctx);
				TerminateTable tt = new TerminateTable();
				tt.setSession_id(sessionValue);
				tt.setDuration("0");
				tt.setTime(ZalsalinTools.getTime(ctx));
				tt.setDate(ZalsalinTools.getDate(ctx));
				// 流量暂未统计
				tt.setDntr("0");
				tt.setUptr("0");
				tt.setIsover(0);
				new RecordLogThread(ctx, tt, 3).start();
			}
		}.start();
	}

	/**
	 * 重复创建session需要做的事情
	 * 
	 * @param context
	 * @param sessionValue
	 */
	public void onRepeatCreateSession(Context context, String sessionValue) {
		// A repeated creation does exactly the same work as a new one: a launch record and a fresh
		// open terminate row.
		onNewCreateSession(context, sessionValue);
	}
	
	
	/**
	 * session退出时需要做的事情
	 * 
	 * @param pointid02
	 */	
	public void onSessionSuspended(final Context ctx, final String sessionValue, String pointid02) {
		
		long startTime = SettingUtility.getSessionStartTime(ctx);
		long duration = SystemClock.elapsedRealtime() - startTime;
		// The stored start comes from elapsedRealtime, which restarts at boot. A start saved
		// before a reboot can be larger than the current clock, so the difference is clamped to 0.
		if (duration < 0) {
			duration = 0;
		}
		final long du = duration;
		// The terminate row is filled with the session length and the traffic counters from
		// getUidRTxBytes, with index 0 going to dntr and index 1 to uptr. It is then marked over
		// (isover 1) and written by updataTerminate.
		new Thread() {
			public void run() {
				TerminateTable tt = new TerminateTable();
				tt.setSession_id(sessionValue);
				tt.setDuration(du + "");
				tt.setTime(ZalsalinTools.getTime(ctx));
				tt.setDate(ZalsalinTools.getDate(ctx));
				long[] rxtx = SettingUtility.getUidRTxBytes(ctx);
				tt.setDntr(rxtx[0] + "");
				tt.setUptr(rxtx[1] + "");
				tt.setIsover(1);// overok

				DatabaseManager.getInstance(ctx).updataTerminate(tt);
			}
		}.start();
		
		// Runs on the caller's thread right after starting the update thread, so it may run before
		// the terminate update is written.
		PolicyManage.checkPoint(ctx, pointid02);
	}
	
	/**
	 * 对事件进行计数
	 * 
	 * @param context
	 * @param eventId
	 */
	public void onEvent(Context context, String eventId) {
		// Counts one occurrence with no label and duration 0.
		this._onEvent(context, eventId, null, 1, 0);
	}

	/**
	 * 对事件进行计数。
	 * 
	 * @param context	
	 * @param eventId	
	 * @param acc	
	 */		
	public void onEvent(Context context, String eventId, int acc) {
		this._onEvent(context, eventId, null, acc, 0);
	}

	/**
	 * 对事件进行计数
	 * 
	 * @param context
	 * @param eventId
	 */
	public void onEvent(Context context, String eventId, String label) {
		this._onEvent(context, eventId, label, 1, 0);
	}

	/**
	 * 对事件进行计数。
	 * 
	 * @param context	
	 * @param eventId	
	 * @param label	
	 * @param acc	
	 */	
	public void onEvent(Context context, String eventId, String label, int acc) {
		this._onEvent(context, eventId, label, acc, 0);
	}
	
	/**
	 * 统计事件的发生次数、时长。
	 * 
	 * @param context	
	 * @param eventId	
	 * @param duration	
	 */
	public void onEventDuration(Context context, String eventId, long duration) {
		// A negative duration is logged and dropped. Zero is accepted.
		if (duration < 0) {
			AppLogger.e("duration is not valid in onEventDuration");
			return;
		}
		this._onEvent(context, eventId, null, 1, duration);
	}

	/**
	 * 统计事件的发生次数、时长。
	 * 
	 * @param context	
	 * @param eventId	
	 * @param label	
	 * @param duration	
	 */
	public void onEventDuration(Context context, String eventId, String label,
			long duration) {
		if (duration < 0) {
			AppLogger.e("duration is not valid in onEventDuration");
			return;
		}
		this._onEvent(context, eventId, label, 1, duration);
	}

	/**
	 * 开始新事件
	 * 
	 * @param context
	 * @param eventId
	 */	
	public void onEventBegin(Context context, String eventId) {
		if (TextUtils.isEmpty(eventId)) {
			AppLogger.e("invalid params in onEventBegin");
			return;
		}
		long startTime = SystemClock.elapsedRealtime();
		eventDuMaps.put(eventId, startTime);
	}

	/**
	 * 结束事件
	 * 
	 * @param context
	 * @param eventId
	 */		
	public void onEventEnd(Context context, String eventId) {
		// remove() pairs each begin with at most one end.
		Long startTime = eventDuMaps.remove(eventId);
		if (startTime == null) {
			AppLogger.e("invalid params du in onEventEnd");
			return;
		}
		long duration = SystemClock.elapsedRealtime() - startTime;
		if (duration < 0) {
			duration = 0;
		}
		// Example: begin at 2000 ms and end at 3200 ms record acc "1" and du "1200".
		this._onEvent(context, eventId, null, 1, duration);
	}

	/**
	 * 开始新事件
	 * 
	 * @param context
	 * @param eventId
	 * @param label
	 */	
	public void onEventBegin(Context context, String eventId, String label) {
		if (TextUtils.isEmpty(eventId)) {
			AppLogger.e("invalid params in onEventBegin");
			return;
		}
		long startTime = SystemClock.elapsedRealtime();
		// Uses the same key as the unlabeled begin, so labeled and unlabeled timers with the same
		// id share one start time.
		eventDuMaps.put(eventId, startTime);
	}

	/**
	 * 结束事件
	 * 
	 * @param context
	 * @param eventId
	 * @param label
	 */		
	public void onEventEnd(Context context, String eventId, String label) {
		Long startTime = eventDuMaps.remove(eventId);
		if (startTime == null) {
			AppLogger.e("invalid params du in onEventEnd");
			return;
		}
		long duration = SystemClock.elapsedRealtime() - startTime;
		if (duration < 0) {
			duration = 0;
		}
		this._onEvent(context, eventId, label, 1, duration);
	}
	
	/**
	 * Shared sink for counted and timed events. The count and duration are stored as decimal
	 * strings, the event id goes into the tag field, and the session id comes from
	 * onEventGetSessionValue rather than getSessionValue.
	 */
	private void _onEvent(Context context, String eventId, String label,
			int acc, long duration) {
		if (TextUtils.isEmpty(eventId)) {
			AppLogger.e("invalid params in onEvent");
			return;
		}
		EventTable et = new EventTable();
		et.setAcc(acc + "");
		et.setDate(ZalsalinTools.getDate(context));
		et.setTime(ZalsalinTools.getTime(context));
		et.setDu(duration + "");
		// A null or empty label leaves the label field unset.
		if (!TextUtils.isEmpty(label)) {
			et.setLabel(label);
		}

		et.setSession_id(SessionManage.getInstance().onEventGetSessionValue(
				context));
		et.setTag(eventId);

		new RecordLogThread(context, et, 6).start();
		// The policy check runs after the record is queued, on the caller's thread.
		PolicyManage.checkOnEvent(context);
	}

	/**
	 * 统计事件的发生次数、时长。
	 * 
	 * @param context	
	 * @param eventId	
	 * @param kv	
	 * @param duration	
	 */	
	public void onEventDuration(Context context,
			String eventId, HashMap<String, String> kv, long duration) {
		if (duration < 0) {
			AppLogger.e("duration is not valid in onEventDuration");
			return;
		}
		
		_onEkv(context, eventId, kv, duration);
	}

	/**
	 * 对事件进行计数
	 * 
	 * @param context
	 * @param eventId
	 * @param kv
	 */
	public void onEvent(Context context, String eventId,
			HashMap<String, String> kv) {
		_onEkv(context, eventId, kv, 0);
	}

	/**
	 * 开始kv事件
	 * 
	 * @param context
	 * @param eventId
	 */
	public void onKVEventBegin(Context context, String eventId) {
		// Unlike onEventBegin, there is no empty-id check here. An empty id is rejected later by
		// _onEkv at end time.
		long startTime = SystemClock.elapsedRealtime();
		eventDuMaps.put(eventId, startTime);
	}

	/**
	 * 结束kv事件
	 * 
	 * @param context
	 * @param eventId
	 * @param kv
	 */
	public void onKVEventEnd(Context context, String eventId,
			HashMap<String, String> kv) {
		// Shares eventDuMaps with onEventBegin, so a KV end can use and remove a start time stored
		// by a plain begin with the same id.
		Long startTime = eventDuMaps.remove(eventId);
		if (startTime == null) {
			AppLogger.e("invalid params du in onEventEnd");
			return;
		}
		long duration = SystemClock.elapsedRealtime() - startTime;
		if (duration < 0) {
			duration = 0;
		}
		_onEkv(context, eventId, kv, duration);
	}

	private void _onEkv(Context context, String eventId,
			HashMap<String, String> kv, long duration) {

		// A null or empty map rejects the event even when the id is valid.
		if (TextUtils.isEmpty(eventId) || kv == null || kv.size() == 0) {
			AppLogger.e("invalid params in onEkv");
			return;
		}

		EkvTable et = new EkvTable();
		et.setId(eventId);
		et.setDu(duration + "");
		et.setSession_id(SessionManage.getInstance()
				.onEventGetSessionValue(context));
		et.setDate(ZalsalinTools.getDate(context));
		et.setTime(ZalsalinTools.getTime(context));

		JSONObject json = new JSONObject();
		// Entries with empty keys are skipped. With org.json, putting a null value removes the
		// key, so null values are not stored. Each entry has its own try, so one JSONException
		// drops only that entry. Example: {"a":"1","":"x"} becomes map_kv {"a":"1"}.
		for (Map.Entry<String, String> entry : kv.entrySet()) {
			try {
				if (!TextUtils.isEmpty(entry.getKey())) {
					json.put(entry.getKey(), entry.getValue());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// If every key was skipped, map_kv stays unset but the record is still written.
		if (json.length() > 0) {
			et.setMap_kv(json.toString());
		}
		new RecordLogThread(context, et, 7).start();
		PolicyManage.checkOnEvent(context);
	}

	/**
	 * 错误统计
	 * 
	 * @param context
	 * @param string
	 */	
	public void reportError(Context context, String string) {
		if (TextUtils.isEmpty(string)) {
			AppLogger.e("invalid params in reportError");
			return;
		}
		// Error records get no session id, only the text and the date and time.
		ErrorTable et = new ErrorTable();
		et.setContext(string);
		et.setDate(ZalsalinTools.getDate(context));
		et.setTime(ZalsalinTools.getTime(context));

		new RecordLogThread(context, et, 5).start();
	}
	
	/**
	 * 将当前session设为暂停
	 * 
	 * @param context
	 */	
	public void setSessionSuspended(Context context) {
		SessionManage.getInstance().setSessionSuspended(context);
	}

	/**
	 * 打开或关闭自动地址统计
	 * 
	 * @param bl
	 */	
	public void setAutoLocation(boolean bl) {
		// Sets a global static flag, so the change affects every caller in the process.
		ZalsalinConfig.AUTO_LOCATION = bl;
	}

	/**
	 * 在setAutoLocation(false)后可手动记录地址信息。
	 * 
	 * @param context
	 */	
	public void reportLocation(Context context) {
		LocationUtility.recordLocation(context);
	}

	public void feedback(Context context, FeedbackTable fbt) {
		// When the network is active the feedback is uploaded at once. Otherwise it is stored
		// locally with type code 8.
		if (HttpClientUtility.isNetActive(context)) {
			FeedbackDao.uploadFeedback(context, fbt);
		} else {
			new RecordLogThread(context, fbt, 8)
			.start();
		}		
	}

	/**
	 * 取得sdk id
	 * 
	 * @param context
	 * @return
	 */
	public String getSDKId(Context context) {
		String devIdShort = "";
		try {
			TelephonyManager phoneMgr = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// If getDeviceId returns null, Java string concatenation turns it into the text "null"
			// before hashing. Any exception, such as a missing permission, skips the hash and
			// leaves the result empty.
			String devId = phoneMgr.getDeviceId();
			String androidId = Settings.Secure.getString(
					context.getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);

			String sdkId = devId + androidId;
			devIdShort = MD5Util.getMD5String(sdkId.getBytes());
		} catch (Exception ignored) {
		}

		// Lowercased so the id has one fixed case whatever the case of MD5Util's hex output.
		return devIdShort.toLowerCase();
	}
	
	/**
	 * 添加额外到http header
	 * 
	 * @param headMap
	 */
	public void setHeaderDict(Context context, Map<String, String> headMap) {
		// Stores the caller's map reference itself. The context argument is not used.
		headerMap = headMap;
	}

	/*
	 *  恢复网络
	 */
	@Override
	public void onRecoverNet(Context context, String nType) {
		AppLogger.d(" recover network and net = " + nType);
		// A restored network triggers the policy check with point id "3".
		PolicyManage.checkPoint(context, "3");
	}

	/**
	 * The remaining network callbacks do nothing.
	 */
	@Override
	public void onChangeWifi(String name) {
	}

	@Override
	public void onChange2G(String name) {
	}

	@Override
	public void onChange3G(String name) {
	}

	@Override
	public void onChange4G(String name) {
	}

	@Override
	public void onNoAvailable() {
	}

	@Override
	public void onUnknown() {
	}
	
	/**
	 * 在Application中调用，以实现在所有Activity的OnResume和OnPause中自动调用onActivityResume和onActivityPause。
	 * @param context
	 */
	@TargetApi(14)
	public void init(Context context) {
		// registerActivityLifecycleCallbacks needs API 14. On older versions nothing is
		// registered, so onActivityResume and onActivityPause must be called by hand. Each call
		// registers a new callback object.
		if(Build.VERSION.SDK_INT >= 14) {
			CmActivityLifecycleCallbacks cb = new CmActivityLifecycleCallbacks();
			Application app = null;
			// Any non-Application context is replaced by its application context, which is cast to
			// Application for registration.
			if(!(context instanceof Application)) {
				app = (Application)(context.getApplicationContext());
			} else {
				app = (Application)context;
			}
			app.registerActivityLifecycleCallbacks(cb);
		}
	}
	
	/**
	 * 设置appkey和channel后调用init(Context context)，以实现在所有Activity的OnResume和OnPause中自动调用onActivityResume和onActivityPause。
	 * @param context
	 * @param appkey
	 * @param channel
	 */
	@TargetApi(14)
	public void init(Context context, String appkey, String channel) {
		if(!TextUtils.isEmpty(appkey)) {
			HeaderData.getInstance(context).setAppkey(appkey);
		}
		if(!TextUtils.isEmpty(channel)) {
			HeaderData.getInstance(context).setChannel(channel);
		}
		init(context);
	}
	
	/**
	 * 主动记录当前地址
	 * @param context
	 * @param lon
	 * @param lat
	 * @param gpsTime
	 */
	public void setLocation(Context context, double lon, double lat, long gpsTime) {
		// Skipped when either coordinate is exactly 0. For example, lon 0 with lat 51.5 is not
		// recorded.
		if(lon != 0 && lat != 0) {
			LocationTable l = new LocationTable();
			l.setLat(lat + "");
			l.setLon(lon + "");
			l.setGps_time(gpsTime + "");
			new RecordLogThread(context, l, 4).start();			
		}
	}
	
	/**
	 * 检测当前手机中的非系统app信息并写入数据库
	 * @param context
	 */
	public void asynCheckLocalAppInfo(Context context) {
		// Runs on the calling thread, including one database lookup and possibly one write per
		// package.
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packageInfos = packageManager
				.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);

		for (PackageInfo packageInfo : packageInfos) {
			// Packages with FLAG_SYSTEM set are skipped.
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
				continue;
			}

			String name = "";
			String pkgName = packageInfo.packageName;
			String versionName = packageInfo.versionName;
			int versionCode = packageInfo.versionCode;
			long installTime = 0;
			long lastUpdateTime = 0;

			// If the label or timestamps fail to load, the package is still recorded with name ""
			// and times 0.
			try {
				name = packageInfo.applicationInfo.loadLabel(packageManager).toString();
				installTime = packageInfo.firstInstallTime;
				lastUpdateTime = packageInfo.lastUpdateTime;
			} catch (Exception ignored) {
			}

			// A package not yet stored is inserted with isUpload 0. A stored package is updated
			// only when both version names are non-empty and differ, for example stored "1.0" and
			// installed "1.1". That update resets isUpload to 0. An equal or missing version name
			// causes no write.
			LocalAppTable l = DatabaseManager.getInstance(context)
					.getAppInfoByPackage(pkgName);
			if (l == null) {
				l = new LocalAppTable();
				l.settAppName(name);
				l.settPkgName(pkgName);
				l.settInstTs(installTime + "");
				l.settLstUpTs(lastUpdateTime + "");
				l.settVerCode(versionCode + "");
				l.settVerName(versionName);
				l.settIsUpload(0);

				l.setSession_id(SessionManage.getInstance()
						.onEventGetSessionValue(context));

				DatabaseManager.getInstance(context).addLocalApp(l);
			} else if (!TextUtils.isEmpty(versionName)
					&& !TextUtils.isEmpty(l.gettVerName())
					&& !versionName.equals(l.gettVerName())) {
				l.settAppName(name);
				l.settInstTs(installTime + "");
				l.settLstUpTs(lastUpdateTime + "");
				l.settVerCode(versionCode + "");
				l.settVerName(versionName);
				l.settIsUpload(0);

				l.setSession_id(SessionManage.getInstance()
						.onEventGetSessionValue(context));
				DatabaseManager.getInstance(context).updataLocalApp(l);
			}
		}
	}
}
