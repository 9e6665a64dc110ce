/*
 * Buffers statistics records as JSON text in SpHelper storage, one key per category, each holding
 * an object with a single array, such as {"launch":[...]}. A StatisSpDao thread is built with a
 * record and a flag. Its run method appends the record to the matching bucket while holding the
 * StatisSpDao class monitor, which the per-bucket getters and setters also take. A terminate
 * record first absorbs the pending activities. getLogData then joins a header with every non-empty
 * bucket, the result is posted, and cleanAll empties the buckets once the post returns true.
 */
package com.zalsalin.statistics.dao;

import android.content.Context;

import com.zalsalin.push.common.tools.AppLogger;
import com.zalsalin.push.common.tools.SpHelper;
import com.zalsalin.statistics.common.net.HttpClientUtility;
import com.zalsalin.statistics.policy.PolicyManage;
import com.zalsalin.statistics.session.SessionManage;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatisSpDao extends Thread {

	/**
	 * Chooses the action in run; values outside the cases handled there, including 0, make run do
	 * nothing.
	 */
	private int flag = 0;
	private Context context;
	private JSONObject jsonObj;

	public static final String SP_HEADER = "header";
	public static final String SP_BODY = "body";
	public static final String SP_LAUNCH = "launch";
	private static final String SP_ERROR = "error";
	private static final String SP_LOACTION = "loaction";
	private static final String SP_EKV = "ekv";
	private static final String SP_EVENT = "event";
	public static final String SP_TERMINATE = "terminate";
	public static final String SP_ACTIVITIES = "activities";

	/**
	 * Each template is both the fallback when a key was never stored and the value cleanAll writes
	 * back; getBody compares stored strings with these exact texts to decide that a bucket is
	 * empty.
	 */
	private static final String SP_JSON_TERMINATE = "{\"" + SP_TERMINATE + "\":[]}";
	private static final String SP_JSON_LAUNCH = "{\"" + SP_LAUNCH + "\":[]}";
	private static final String SP_JSON_ERROR = "{\"" + SP_ERROR + "\":[]}";
	private static final String SP_JSON_LOACTION = "{\"" + SP_LOACTION + "\":[]}";
	private static final String SP_JSON_EKV = "{\"" + SP_EKV + "\":[]}";
	private static final String SP_JSON_EVENT = "{\"" + SP_EVENT + "\":[]}";
	public static final String SP_JSON_ACTIVITIES = "{\"" + SP_ACTIVITIES + "\":[]}";
	public static final String SP_JSON_BODY = "{\"" + SP_BODY + "\":{}}";

	public static final int FLAG_RECORD_LAUNCH = 1;
	public static final int FLAG_RECORD_ACTIVITIES = 2;
	public static final int FLAG_RECORD_TERMINATE = 3;
	public static final int FLAG_RECORD_LOACTION = 4;
	public static final int FLAG_RECORD_ERROR = 5;
	public static final int FLAG_RECORD_EVENT = 6;
	public static final int FLAG_RECORD_EKV = 7;

	/**
	 * Only stores the arguments; the work happens when the caller starts the thread.
	 */
	public StatisSpDao(Context context, JSONObject jsonObj, int flag){
		this.context = context;
		this.jsonObj = jsonObj;
		this.flag = flag;
	}

	@Override
	public void run() {
		// Holding the class monitor for the whole case keeps each read, append and write-back of a
		// bucket from interleaving with another StatisSpDao thread; the accessors below lock the
		// same monitor again, which Java allows because the lock is reentrant.
		synchronized (StatisSpDao.class) {
			long time;
			switch(flag){
			case FLAG_RECORD_LAUNCH:
				recordLaunch(context, jsonObj);
				break;
			case FLAG_RECORD_TERMINATE:
				// Order matters here. recordTerminate moves the pending activities into the
				// terminate entry, getLogData then builds and logs the whole payload, which goes to
				// the statistics server; only once the server took it does cleanAll reset every
				// bucket, including the terminate entry just written. Otherwise all stay for the
				// next terminate.
				recordTerminate(context, jsonObj);
				if (HttpClientUtility.post(PolicyManage.UPLOAD_URL, StatisSpDao.getLogData(context))) {
					StatisSpDao.cleanAll(context);
				}
				break;
			case FLAG_RECORD_ACTIVITIES:
				// Activities and events are timed, and the elapsed milliseconds are logged through
				// AppLogger.e.
				time = System.currentTimeMillis();
				recordActivities(context, jsonObj);
				AppLogger.e("recordActivities time = " + (Math.abs(System.currentTimeMillis() - time)));
				break;
			case FLAG_RECORD_EVENT:
				time = System.currentTimeMillis();
				recordEvent(context, jsonObj);
				AppLogger.e("recordEvent time = " + (Math.abs(System.currentTimeMillis() - time)));
				break;
			case FLAG_RECORD_EKV:
				recordEkv(context, jsonObj);
				break;
			}
		}
	}

	/**
	 * 获取上传日志格式数据
	 */
	public static String getLogData(Context context){
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put(SP_HEADER, HeaderData.getInstance(context).getHeader());
			// If getBody fails it returns null, and putting null into an org.json object removes
			// the key, so the payload then holds only the header; on an exception this method
			// returns "".
			jsonObj.put(SP_BODY, getBody(context));
			AppLogger.e(jsonObj.toString());
			return jsonObj.toString();
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
		return "";
	}

	/**
	 * Copies each bucket's array into the body under the bucket's key and leaves out buckets still
	 * equal to their empty template, so one launch record and nothing else yields
	 * {"launch":[{...}]}. Activities never appear on their own, only inside terminate records. Any
	 * parse failure discards the whole body and returns null.
	 */
	private static JSONObject getBody(Context context){
		try {
			JSONObject bodyObj = new JSONObject();
			String launchJson = getLaunch(context);
			if(!SP_JSON_LAUNCH.equals(launchJson)){
				JSONObject launchObj = new JSONObject(launchJson);
				bodyObj.put(SP_LAUNCH, launchObj.optJSONArray(SP_LAUNCH));
			}
			String errorJson = getError(context);
			if(!SP_JSON_ERROR.equals(errorJson)){
				JSONObject errorObj = new JSONObject(errorJson);
				bodyObj.put(SP_ERROR, errorObj.optJSONArray(SP_ERROR));
			}
			String locationJson = getLoaction(context);
			if(!SP_JSON_LOACTION.equals(locationJson)){
				JSONObject locationObj = new JSONObject(locationJson);
				bodyObj.put(SP_LOACTION, locationObj.optJSONArray(SP_LOACTION));
			}
			String ekvJson = getEkv(context);
			if(!SP_JSON_EKV.equals(ekvJson)){
				JSONObject ekvObj = new JSONObject(ekvJson);
				bodyObj.put(SP_EKV, ekvObj.optJSONArray(SP_EKV));
			}
			String eventJson = getEvent(context);
			if(!SP_JSON_EVENT.equals(eventJson)){
				JSONObject eventObj = new JSONObject(eventJson);
				bodyObj.put(SP_EVENT, eventObj.optJSONArray(SP_EVENT));
			}
			String terminateJson = getTerminate(context);
			if(!SP_JSON_TERMINATE.equals(terminateJson)){
				JSONObject terminateObj = new JSONObject(terminateJson);
				bodyObj.put(SP_TERMINATE, terminateObj.optJSONArray(SP_TERMINATE));
			}
			return bodyObj;
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
		return null;
	}


	/**
	 * Resets six buckets but not activities, which recordTerminate has already emptied; it takes
	 * no lock itself and is reached from run while the class monitor is held.
	 */
	public static void cleanAll(Context context){
		SpHelper.setEditor(context, SP_ERROR, SP_JSON_ERROR);
		SpHelper.setEditor(context, SP_LAUNCH, SP_JSON_LAUNCH);
		SpHelper.setEditor(context, SP_LOACTION, SP_JSON_LOACTION);
		SpHelper.setEditor(context, SP_EKV, SP_JSON_EKV);
		SpHelper.setEditor(context, SP_EVENT, SP_JSON_EVENT);
		SpHelper.setEditor(context, SP_TERMINATE, SP_JSON_TERMINATE);
	}

	private static String getLaunch(Context context) {
		synchronized (StatisSpDao.class) {
			return SpHelper.getSharedPreferences(context, SP_LAUNCH, SP_JSON_LAUNCH);
		}
	}

	private static void setLaunch(Context context, String colValue) {
		synchronized (StatisSpDao.class) {
			SpHelper.setEditor(context, SP_LAUNCH, colValue);
		}
	}

	/** 记录launch信息 */
	public static void recordLaunch(Context context, JSONObject obj) {
		// Parses the stored bucket, appends obj and writes the whole text back; if the stored text
		// cannot be parsed, the failure is logged and the stored value is left unchanged.
		try {
			JSONObject jsonObj = new JSONObject(getLaunch(context));
			JSONArray jsonArr = jsonObj.getJSONArray(SP_LAUNCH);
			jsonArr.put(obj);
			setLaunch(context, jsonObj.toString());
			AppLogger.i("launchs ==" + jsonObj.toString());
		} catch (Exception e) {
			AppLogger.e("record Launch fail :", e);
		}
	}

	private static String getTerminate(Context context) {
		synchronized (StatisSpDao.class) {
			return SpHelper.getSharedPreferences(context, SP_TERMINATE, SP_JSON_TERMINATE);
		}
	}

	private static void setTerminate(Context context, String colValue) {
		synchronized (StatisSpDao.class) {
			SpHelper.setEditor(context, SP_TERMINATE, colValue);
		}
	}

	/** 记录Terminate信息 */
	public static void recordTerminate(Context context, JSONObject obj) {
		try {
			String activitiesJson = StatisSpDao.getActivities(context);
			// The caller's obj is changed in place: it gains an activities key holding every
			// pending activity record, and the activities bucket is reset before the terminate
			// bucket is read and written.
			obj.put(SP_ACTIVITIES, new JSONObject(activitiesJson).getJSONArray(SP_ACTIVITIES));
			StatisSpDao.setActivities(context, SP_JSON_ACTIVITIES);
			String terminate = StatisSpDao.getTerminate(context);
			JSONObject jsonObj = new JSONObject(terminate);
			JSONArray jsonArr = jsonObj.getJSONArray(SP_TERMINATE);
			jsonArr.put(obj);
			StatisSpDao.setTerminate(context, jsonObj.toString());
			AppLogger.i("terminate ==" + jsonObj.toString());
		} catch (Exception e) {
			AppLogger.e("record Terminates fail :", e);
		}
	}

	private static String getActivities(Context context) {
		synchronized (StatisSpDao.class) {
			return SpHelper.getSharedPreferences(context, SP_ACTIVITIES, SP_JSON_ACTIVITIES);
		}
	}

	private static void setActivities(Context context, String colValue) {
		synchronized (StatisSpDao.class) {
			SpHelper.setEditor(context, SP_ACTIVITIES, colValue);
		}
	}

	/** 记录Activities信息 */
	public static void recordActivities(Context context, JSONObject obj){
		// Same append pattern as recordLaunch, on the activities bucket that recordTerminate later
		// drains.
		try {
			String activitiesJson = StatisSpDao.getActivities(context);
			JSONObject jsonObj = new JSONObject(activitiesJson);
			JSONArray jsonArr = jsonObj.getJSONArray(SP_ACTIVITIES);
			jsonArr.put(obj);
			StatisSpDao.setActivities(context, jsonObj.toString());
			AppLogger.i("activities ==" + jsonObj.toString());
		} catch (Exception e) {
			AppLogger.e("record activities fail :", e);
		}
	}

	/** 获取Loaction信息 */
	public static String getLoaction(Context context) {
		synchronized (StatisSpDao.class) {
			return SpHelper.getSharedPreferences(context, SP_LOACTION, SP_JSON_LOACTION);
		}
	}

	/**
	 * The location and error buckets have public accessors but no record method or run case here;
	 * whatever other callers store there is still sent by getBody.
	 */
	public static void setLoaction(Context context, String colValue) {
		synchronized (StatisSpDao.class) {
			SpHelper.setEditor(context, SP_LOACTION, colValue);
		}
	}

	public static String getEkv(Context context) {
		synchronized (StatisSpDao.class) {
			return SpHelper.getSharedPreferences(context, SP_EKV, SP_JSON_EKV);
		}
	}

	public static void setEkv(Context context, String value) {
		synchronized (StatisSpDao.class) {
			SpHelper.setEditor(context, SP_EKV, value);
		}
	}

	private static String getEvent(Context context) {
		synchronized (StatisSpDao.class) {
			return SpHelper.getSharedPreferences(context, SP_EVENT, SP_JSON_EVENT);
		}
	}

	private static void setEvent(Context context, String value) {
		synchronized (StatisSpDao.class) {
			SpHelper.setEditor(context, SP_EVENT, value);
		}
	}

	/** 记录event信息 */
	public static void recordEvent(Context context, JSONObject obj) {
		try {
			JSONObject jsonObj = new JSONObject(getEvent(context));
			JSONArray jsonArr = jsonObj.getJSONArray(SP_EVENT);
			jsonArr.put(obj);
			setEvent(context, jsonObj.toString());
			AppLogger.i("events ==" + jsonObj.toString());
		} catch (Exception e) {
			AppLogger.e("record events fail :", e);
		}
	}

	/** 记录ekv信息 */
	public static void recordEkv(Context context, JSONObject obj) {
		try {
			// The ekv bucket is an array of objects, each mapping one session value to an array of
			// records; the session value comes from SessionManage at the time of the call.
			String sessionValue = SessionManage.getInstance().onEventGetSessionValue(context);
			JSONObject jsonObj = new JSONObject(getEkv(context));
			JSONArray ekvArr = jsonObj.getJSONArray(SP_EKV);
			JSONArray ekvEntityArr = null;
			if(ekvArr.length() != 0){
				// Each pass overwrites ekvEntityArr, so after the loop it reflects only the last
				// element: the record joins that element's array when its key is sessionValue,
				// otherwise a new element is added. With [{"s1":[a]}], session s1 gives
				// [{"s1":[a,obj]}] and session s2 gives [{"s1":[a]},{"s2":[obj]}].
				for(int i = 0 ; i < ekvArr.length() ; i++){
					// An element that is not a JSONObject throws ClassCastException, which the
					// catch below logs, leaving the stored bucket unchanged.
					JSONObject jsonObj2 = (JSONObject) ekvArr.get(i);
					ekvEntityArr = jsonObj2.optJSONArray(sessionValue);
				}
				if(ekvEntityArr == null){
					JSONObject jsonObj1 = new JSONObject();
					JSONArray jsonArr = new JSONArray();
					jsonArr.put(obj);
					jsonObj1.put(sessionValue, jsonArr);
					ekvArr.put(jsonObj1);
				}else{
					ekvEntityArr.put(obj);
				}
			}else{
				JSONObject jsonObj1 = new JSONObject();
				JSONArray jsonArr = new JSONArray();
				jsonArr.put(obj);
				jsonObj1.put(sessionValue, jsonArr);
				ekvArr.put(jsonObj1);
			}
			// The whole bucket is written back, so an append to ekvEntityArr, which sits inside
			// jsonObj, is saved as well.
			setEkv(context, jsonObj.toString());
			AppLogger.i("ekvs ==" + jsonObj.toString());
		} catch (Exception e) {
			AppLogger.e("record ekv fail :", e);
		}
	}

	public static String getError(Context context) {
		synchronized (StatisSpDao.class) {
			return SpHelper.getSharedPreferences(context, SP_ERROR, SP_JSON_ERROR);
		}
	}

	public static void setError(Context context, String value) {
		synchronized (StatisSpDao.class) {
			SpHelper.setEditor(context, SP_ERROR, value);
		}
	}
}
