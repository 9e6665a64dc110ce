package com.zalsalin.statistics.policy;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalsalin.statistics.common.net.HttpClientUtility;
import com.zalsalin.statistics.dao.HeaderData;
import com.zalsalin.statistics.dao.SettingUtility;
import com.zalsalin.statistics.database.DatabaseManager;
import com.zalsalin.statistics.database.table.ActivitiesTable;
import com.zalsalin.statistics.database.table.BaseTable;
import com.zalsalin.statistics.database.table.LocalAppTable;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The upload policy of the statistics SDK: at each check point (1 launch, 2 session end, 3 network back, 4 event),
 * once the report interval has passed since the last upload, the recorded rows go to the statistics server as
 * {"header": device header, "body": {table: rows with the header each was recorded under}}; once the server took
 * them (status "0"), the sent rows are deleted and the sent apps marked uploaded. A payload that can't be built is not
 * sent. The system property railwifi.server points the upload at another host.
 */
public class PolicyManage {

	public static final String UPLOAD_URL = System.getProperty("railwifi.server", "http://statis.zalsalin.example")
			+ "/statis/upload.html";

	private static volatile boolean uploading;

	public static void checkATLaunch(Context context) {
		checkPoint(context, "1");
	}

	public static void checkOnEvent(Context context) {
		checkPoint(context, "4");
	}

	/** The interval (ms) is the reported one, else the normal one; none set means every check point. */
	public static void checkPoint(final Context context, String pointId) {
		String reportInterval = SettingUtility.getReportTimeIntv(context);
		long interval = TextUtils.isDigitsOnly(reportInterval) && reportInterval.length() > 0
				? Long.parseLong(reportInterval) : SettingUtility.getNormTimeInterval(context);
		synchronized (PolicyManage.class) {
			if (uploading || System.currentTimeMillis() - SettingUtility.getReportTime(context) < interval
					|| !HttpClientUtility.isNetActive(context)) {
				return;
			}
			uploading = true;
		}
		new Thread() {
			public void run() {
				try {
					upload(context);
				} finally {
					uploading = false;
				}
			}
		}.start();
	}

	private static void upload(Context context) {
		DatabaseManager db = DatabaseManager.getInstance(context);
		Map<String, List<? extends BaseTable>> body = new LinkedHashMap<String, List<? extends BaseTable>>();
		body.put("launch", db.getLaunch());
		body.put("terminate", db.getTerminate());
		body.put("event", db.getEvent());
		body.put("ekv", db.getEkv());
		body.put("error", db.getError());
		body.put("location", db.getLoaction());
		body.put("feedback", db.getFeedback());
		ArrayList<ActivitiesTable> activities = new ArrayList<ActivitiesTable>();
		for (ArrayList<ActivitiesTable> rows : db.getActivities().values()) {
			activities.addAll(rows);
		}
		body.put("activities", activities);
		ArrayList<LocalAppTable> apps = db.getNoUploadLocalApps();
		body.put("thirdpkgs", apps);
		boolean any = false;
		for (List<? extends BaseTable> rows : body.values()) {
			any |= !rows.isEmpty();
		}
		String payload = any ? payload(context, body) : "";
		if (payload.isEmpty() || !HttpClientUtility.post(UPLOAD_URL, payload)) {
			return;
		}
		for (Map.Entry<String, List<? extends BaseTable>> table : body.entrySet()) {
			if (!table.getValue().isEmpty() && table.getValue() != apps) {
				db.deleteTableItem(table.getKey(), ids(table.getValue()));
			}
		}
		db.updataLocalApp2Upload(ids(apps));
		SettingUtility.setReportTime(context, System.currentTimeMillis());
	}

	/** {"header": ..., "body": {table: rows}} as the statistics server takes it. */
	public static String payload(Context context, Map<String, ? extends List<? extends BaseTable>> body) {
		try {
			JSONObject payload = new JSONObject();
			payload.put("header", HeaderData.getInstance(context).getHeader());
			payload.put("body", new JSONObject(new Gson().toJson(body)));
			return payload.toString();
		} catch (Exception e) {
			return "";
		}
	}

	private static ArrayList<String> ids(List<? extends BaseTable> rows) {
		ArrayList<String> ids = new ArrayList<String>();
		for (BaseTable row : rows) {
			ids.add(row.get_id());
		}
		return ids;
	}
}
