/*
 * Stores analytics records (launches, activity durations, terminations, events, key-value events,
 * errors, locations, feedback and installed-app info) in SQLite and reads them back as batches of
 * table objects. Every insert except addActivities is followed by addActionHeader. That call
 * snapshots the current user id, Wi-Fi SSID, BSSID and user header map as JSON into an
 * actionheader row, keyed by the table name and the new row's _id. The getters look that row up
 * again and copy its fields onto each record through setHeaderToBase. Sent rows are removed by id
 * with deleteTableItem, which drops the matching header rows too, or whole tables are cleared by
 * the delete methods. Apart from updataLocalApp2Upload and copyHeaderToFeedBack, every public
 * instance method is synchronized on the one shared instance.
 */
package com.zalsalin.statistics.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.zalsalin.statistics.StatisService;
import com.zalsalin.push.common.tools.AppLogger;
import com.zalsalin.statistics.dao.HeaderData;
import com.zalsalin.statistics.dao.SettingUtility;
import com.zalsalin.statistics.database.table.ActionHeaderTable;
import com.zalsalin.statistics.database.table.ActivitiesTable;
import com.zalsalin.statistics.database.table.BaseTable;
import com.zalsalin.statistics.database.table.EkvTable;
import com.zalsalin.statistics.database.table.ErrorTable;
import com.zalsalin.statistics.database.table.EventTable;
import com.zalsalin.statistics.database.table.FeedbackTable;
import com.zalsalin.statistics.database.table.LaunchTable;
import com.zalsalin.statistics.database.table.LocalAppTable;
import com.zalsalin.statistics.database.table.LocationTable;
import com.zalsalin.statistics.database.table.TerminateTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseManager {

	/**
	 * Writable handle used for every insert, update and delete; it stays null when opening the
	 * database in getInstance threw.
	 */
	private SQLiteDatabase wsd = null;
	/**
	 * Readable handle used for every query in this class; like wsd, it stays null if opening
	 * failed.
	 */
	private SQLiteDatabase rsd = null;

	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully built instance to
	 * other threads.
	 */
	private static volatile DatabaseManager singleton;
	/**
	 * Replaced on every getInstance call; getUserid, getSsid and getWifi_mac read it when building
	 * header snapshots.
	 */
	private Context context;

	private DatabaseManager() {
	}

	/**
	 * Builds the instance once under the class lock, then returns it on every later call. A
	 * failure while opening the handles is only logged, so the instance is still created with
	 * whichever handles were obtained.
	 */
	public static DatabaseManager getInstance(Context context) {
		if (singleton == null) {
			synchronized (DatabaseManager.class) {
				if (singleton == null) {
					DatabaseHelper dh = DatabaseHelper.getInstance(context);
					SQLiteDatabase wsd = null;
					SQLiteDatabase rsd = null;
					try {
						wsd = dh.getWritableDatabase();
						rsd = dh.getReadableDatabase();
					} catch (Exception e) {
						AppLogger.e(e.getMessage());
					}
					// The instance gets both handles before it is assigned to the volatile field,
					// so any thread that sees a non-null singleton also sees its handles.
					DatabaseManager dm = new DatabaseManager();
					dm.wsd = wsd;
					dm.rsd = rsd;
					singleton = dm;
				}
			}
		}
		// Runs on every call, even when the instance already exists, so header snapshots use the
		// Context from the most recent caller.
		singleton.context = context;
		return singleton;
	}

	/**
	 * Inserts a new header row for one record. The JSON holds userid, ssid and wifi_mac, each an
	 * empty string when unavailable, plus user_headers when a header map exists. Null or empty
	 * arguments return without writing, and any failure is logged and swallowed.
	 */
	public synchronized void addActionHeader(String type_name, String row_id) {
		if (TextUtils.isEmpty(type_name) || TextUtils.isEmpty(row_id)) {
			return;
		}
		try {
			JSONObject header = new JSONObject();

			header.put("userid", getUserid());
			header.put("ssid", getSsid());
			header.put("wifi_mac", getWifi_mac());
			// user_headers is left out entirely when getUser_headers returns null, that is, when
			// there is no map, an empty map, or no usable key.
			JSONObject heads = getUser_headers();
			if (heads != null) {
				header.put("user_headers", heads);
			}

			ContentValues cv = new ContentValues();
			cv.put("type_name", type_name);
			cv.put("row_id", row_id);
			cv.put("header", header.toString());
			// Nothing checks for an existing row here, so two calls for the same pair leave two
			// header rows; updateActionHeader is the variant that replaces instead.
			wsd.insert("actionheader", "_id", cv);
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
	}

	/**
	 * Attaches a header to the newest row of the named table, found by the highest _id. The add
	 * methods call this right after their insert, so it tags the row just written. The nested call
	 * re-enters this instance's lock, which Java allows. An empty table yields no row and no
	 * header.
	 */
	public synchronized void addActionHeader(String type_name) {
		if (TextUtils.isEmpty(type_name)) {
			return;
		}
		try {
			// The table name is joined into the SQL text, so only real table names can be passed;
			// every caller in this class passes a fixed name.
			String sql = "select _id from " + type_name
					+ " order by _id desc limit 1";
			Cursor c = rsd.rawQuery(sql, null);
			// The query is limited to one row, so this loop runs at most once.
			while (c.moveToNext()) {
				addActionHeader(type_name, c.getString(c
						.getColumnIndex("_id")));
			}
			c.close();
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
	}

	/**
	 * Upserts a header. It looks for a row with the same type_name and row_id and updates every
	 * match with a fresh snapshot; otherwise it inserts one. updataTerminate and updataLocalApp
	 * call it after changing a record, so the stored header reflects the state at update time.
	 */
	public synchronized void updateActionHeader(String type_name, String row_id) {
		if (TextUtils.isEmpty(type_name) || TextUtils.isEmpty(row_id)) {
			return;
		}
		try {
			JSONObject header = new JSONObject();

			header.put("userid", getUserid());
			header.put("ssid", getSsid());
			header.put("wifi_mac", getWifi_mac());
			JSONObject heads = getUser_headers();
			if (heads != null) {
				header.put("user_headers", heads);
			}

			ContentValues cv = new ContentValues();
			cv.put("type_name", type_name);
			cv.put("row_id", row_id);
			cv.put("header", header.toString());

			String sql = "select * from actionheader where type_name = ? and row_id = ?";
			Cursor c = rsd.rawQuery(sql, new String[] { type_name, row_id });
			if (c != null && c.moveToNext()) {
				wsd.update("actionheader", cv,
						"row_id = ? and type_name = ? ",
						new String[] { row_id, type_name });
			} else {
				wsd.insert("actionheader", "_id", cv);
			}
			c.close();
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
	}

	/**
	 * Returns the first header row for the pair, or null when none exists or the query fails.
	 * String.valueOf turns a null argument into the text "null", which matches only rows stored
	 * with that literal value.
	 */
	public synchronized ActionHeaderTable getActionHeader(String type_name,
			String row_id) {
		ActionHeaderTable aht = null;
		try {
			String sql = "select * from actionheader where type_name = ? and row_id = ?";

			Cursor c = rsd.rawQuery(sql, new String[] {
					String.valueOf(type_name), String.valueOf(row_id) });
			if (c.moveToNext()) {
				aht = new ActionHeaderTable();
				String _id = c.getString(c.getColumnIndex("_id"));
				String _type_name = c.getString(c.getColumnIndex("type_name"));
				String _row_id = c.getString(c.getColumnIndex("row_id"));
				String _header = c.getString(c.getColumnIndex("header"));

				aht.set_id(_id);
				aht.setType_name(_type_name);
				aht.setRow_id(_row_id);
				aht.setHeader(_header);
			}
			c.close();

		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
		return aht;
	}

	/**
	 * Stores one launch and then tags the newest launch row with a header snapshot. The header
	 * step relies on the insert having produced the highest _id.
	 */
	public synchronized void addLaunch(LaunchTable t) {
		try {
			ContentValues cv = new ContentValues();

			cv.put("session_id", t.getSession_id());
			cv.put("date", t.getDate());
			cv.put("time", t.getTime());

			wsd.insert("launch", "_id", cv);
			addActionHeader("launch");
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
	}

	/**
	 * Removes every launch row but leaves their actionheader rows; deleteTableItem is the path
	 * that also clears headers.
	 */
	public synchronized void deleteLaunch() {
		try {
			String sql = "delete from launch";
			wsd.execSQL(sql);
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
	}

	/**
	 * Returns at most 100 launch rows, the first ones the query yields, since there is no ORDER
	 * BY. Each row gets its stored header, and a row with no header keeps empty header fields
	 * because setHeaderToBase returns on null.
	 */
	public synchronized ArrayList<LaunchTable> getLaunch() {
		ArrayList<LaunchTable> result = new ArrayList<LaunchTable>();
		try {
			String sql = "select * from launch limit 0 , 100";
			Cursor c = rsd.rawQuery(sql, null);
			while (c.moveToNext()) {

				String _id = c.getString(c.getColumnIndex("_id"));
				String session_id = c.getString(c.getColumnIndex("session_id"));
				String date = c.getString(c.getColumnIndex("date"));
				String time = c.getString(c.getColumnIndex("time"));

				LaunchTable lt = new LaunchTable();
				lt.set_id(_id);
				lt.setDate(date);
				lt.setSession_id(session_id);
				lt.setTime(time);

				ActionHeaderTable aht = getActionHeader("launch", _id);
				setHeaderToBase(lt, aht);

				result.add(lt);
			}

			c.close();
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
		return result;
	}

	/**
	 * Activity rows get no header snapshot, and getActivities does not read one.
	 */
	public synchronized void addActivities(ActivitiesTable t) {
		try {
			ContentValues cv = new ContentValues();

			cv.put("session_id", t.getSession_id());
			cv.put("duration", t.getDuration());
			cv.put("actv_name", t.getActv_name());

			wsd.insert("activities", "_id", cv);
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
	}

	public synchronized void deleteActivities() {
		try {
			String sql = "delete from activities";
			wsd.execSQL(sql);
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
	}

	/**
	 * Groups activity rows by session. The first query yields one row per distinct session_id. A
	 * second query per session then loads all of that session's rows. For example, rows (s1,A),
	 * (s1,B), (s2,C) give {s1:[A,B], s2:[C]}. The result is a HashMap, so session order is not
	 * kept, and there is no row cap.
	 */
	public synchronized HashMap<String, ArrayList<ActivitiesTable>> getActivities() {
		HashMap<String, ArrayList<ActivitiesTable>> result = new HashMap<String, ArrayList<ActivitiesTable>>();
		try {
			String sql_k = "select * from activities group by session_id";
			Cursor c_k = rsd.rawQuery(sql_k, null);
			while (c_k.moveToNext()) {
				String session_id = c_k.getString(c_k
						.getColumnIndex("session_id"));
				ArrayList<ActivitiesTable> al = new ArrayList<ActivitiesTable>();
				// The list goes into the map before it is filled, so a session whose second query
				// finds nothing still appears with an empty list.
				result.put(session_id, al);

				String sql = "select * from activities where session_id = ?";

				Cursor c = rsd.rawQuery(sql,
						new String[] { String.valueOf(session_id) });
				while (c.moveToNext()) {

					String _id = c.getString(c.getColumnIndex("_id"));
					String actv_name = c.getString(c.getColumnIndex("actv_name"));
					String duration = c.getString(c.getColumnIndex("duration"));

					ActivitiesTable lt = new ActivitiesTable();
					lt.set_id(_id);
					lt.setSession_id(session_id);
					lt.setActv_name(actv_name);
					lt.setDuration(duration);

					al.add(lt);
				}
				c.close();
			}
			c_k.close();
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
		return result;
	}

	/**
	 * Stores a session's termination record with its traffic counters and isover flag, then tags
	 * the newest terminate row with a header.
	 */
	public synchronized void addTerminate(TerminateTable t) {
		try {
			ContentValues cv = new ContentValues();

			cv.put("session_id", t.getSession_id());
			cv.put("duration", t.getDuration());
			cv.put("date", t.getDate());
			cv.put("time", t.getTime());
			cv.put("dntr", t.getDntr());
			cv.put("uptr", t.getUptr());
			cv.put("isover", t.getIsover());

			wsd.insert("terminate", "_id", cv);

			addActionHeader("terminate");
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
	}

	public synchronized void deleteTerminate() {
		try {
			String sql = "delete from terminate";
			wsd.execSQL(sql);
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
	}

	/**
	 * 将未结束的设置为结束
	 * 
	 * @param ttl
	 * @param context
	 */
	public synchronized void overStateTerminate2Db(
			ArrayList<TerminateTable> ttl, Context context) {
		// Marks each given row finished (isover = 1) and writes its fields back by _id. Only the
		// last element also gets fresh traffic counters. Earlier rows keep their stored dntr and
		// uptr, because those columns are not put into their ContentValues. With three rows, rows
		// 0 and 1 keep their counters and row 2 gets new ones. A null or empty list does nothing.
		if (ttl == null || ttl.size() == 0) {
			return;
		}
		for (int i = 0; i < ttl.size(); i++) {
			TerminateTable t = ttl.get(i);
			// Each row has its own try, so one failed update is logged and the loop still
			// continues with the remaining rows.
			try {
				ContentValues cv = new ContentValues();

				if (i == ttl.size() - 1) {
					// Index 0 of the returned pair is stored as dntr and index 1 as uptr. The
					// counters come from the Context parameter, not the stored field.
					long[] v = SettingUtility.getUidRTxBytes(context);
					t.setDntr(String.valueOf(v[0]));
					t.setUptr(String.valueOf(v[1]));

					cv.put("dntr", t.getDntr());
					cv.put("uptr", t.getUptr());
				}

				cv.put("_id", t.get_id());
				cv.put("session_id", t.getSession_id());
				cv.put("duration", t.getDuration());
				cv.put("date", t.getDate());
				cv.put("time", t.getTime());
				cv.put("isover", 1);

				wsd.update("terminate", cv, " _id = ? ",
						new String[] { t.get_id() });
			} catch (Exception e) {
				AppLogger.e(e.getMessage());
			}

		}
	}

	/**
	 * Partially updates every terminate row of the given session. A field is written only when it
	 * is non-empty and not "0", and dntr and uptr must also not be "-1". isover is written only
	 * when it is non-zero. So duration "0", dntr "-1" and uptr "512" write only uptr, and this
	 * method can never reset a column to 0 or blank.
	 */
	public synchronized void updataTerminate(TerminateTable t) {
		try {
			ContentValues cv = new ContentValues();

			String v_duration = t.getDuration();
			if (!TextUtils.isEmpty(v_duration) && ! "0".equals(v_duration)) {
				cv.put("duration", v_duration);
			}
			String v_date = t.getDate();
			if (!TextUtils.isEmpty(v_date) && !"0".equals(v_date)) {
				cv.put("date", v_date);
			}
			String v_time = t.getTime();
			if (!TextUtils.isEmpty(v_time) && !"0".equals(v_time)) {
				cv.put("time", v_time);
			}
			String v_dntr = t.getDntr();
			if (!TextUtils.isEmpty(v_dntr) && !"0".equals(v_dntr) && !"-1".equals(v_dntr)) {
				cv.put("dntr", v_dntr);
			}

			String v_uptr = t.getUptr();
			if (!TextUtils.isEmpty(v_uptr) && !"0".equals(v_uptr) && !"-1".equals(v_uptr)) {
				cv.put("uptr", v_uptr);
			}
			if (t.getIsover() != 0) {
				cv.put("isover", t.getIsover());
			}

			// When no field passes the checks, the ContentValues is empty. Android's update
			// rejects that with an IllegalArgumentException, which is caught below, and the header
			// refresh is then skipped.
			wsd.update("terminate", cv, "session_id = ? ",
					new String[] { t.getSession_id() });

			String sql = "select _id from terminate where session_id = ?";
			Cursor c_k = rsd.rawQuery(sql,
					new String[] { String.valueOf(t.getSession_id()) });
			// Only the first matching _id gets its header refreshed through the upsert in
			// updateActionHeader.
			if (c_k.moveToNext()) {
				updateActionHeader("terminate",
						c_k.getString(c_k.getColumnIndex("_id")));
			}

			c_k.close();

		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
	}

	/**
	 * Returns every terminate row whose isover is not 1, with no row cap and no header attached.
	 * These are the unfinished sessions that overStateTerminate2Db can later close.
	 */
	public synchronized ArrayList<TerminateTable> getNotOverTerminate() {
		ArrayList<TerminateTable> result = new ArrayList<TerminateTable>();
		try {
			String sql = "select * from terminate";
			Cursor c = rsd.rawQuery(sql, null);
			while (c.moveToNext()) {
				int is_over = c.getInt(c.getColumnIndex("isover"));
				if (is_over == 1) {
					continue;
				}
				String _id = c.getString(c.getColumnIndex("_id"));
				String session_id = c.getString(c.getColumnIndex("session_id"));
				String duration = c.getString(c.getColumnIndex("duration"));
				String date = c.getString(c.getColumnIndex("date"));
				String time = c.getString(c.getColumnIndex("time"));

				String dntr = c.getString(c.getColumnIndex("dntr"));
				String uptr = c.getString(c.getColumnIndex("uptr"));

				TerminateTable tt = new TerminateTable();
				tt.set_id(_id);
				tt.setDate(date);
				tt.setSession_id(session_id);
				tt.setTime(time);
				tt.setDuration(duration);
				tt.setDntr(dntr);
				tt.setUptr(uptr);

				result.add(tt);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reads the first 100 terminate rows and then drops those with isover 0. The cap therefore
	 * applies before filtering: if 60 of those 100 rows are unfinished, only 40 come back even
	 * when more finished rows exist further on. Any non-zero flag counts as finished here.
	 */
	public synchronized ArrayList<TerminateTable> getTerminate() {
		ArrayList<TerminateTable> result = new ArrayList<TerminateTable>();
		try {
			String sql = "select * from terminate limit 0 , 100";
			Cursor c = rsd.rawQuery(sql, null);
			while (c.moveToNext()) {
				int is_over = c.getInt(c.getColumnIndex("isover"));
				if (is_over == 0) {
					continue;
				}
				String _id = c.getString(c.getColumnIndex("_id"));
				String session_id = c.getString(c.getColumnIndex("session_id"));
				String duration = c.getString(c.getColumnIndex("duration"));
				String date = c.getString(c.getColumnIndex("date"));
				String time = c.getString(c.getColumnIndex("time"));

				String dntr = c.getString(c.getColumnIndex("dntr"));
				String uptr = c.getString(c.getColumnIndex("uptr"));

				TerminateTable tt = new TerminateTable();
				tt.set_id(_id);
				tt.setDate(date);
				tt.setSession_id(session_id);
				tt.setTime(time);
				tt.setDuration(duration);
				tt.setDntr(dntr);
				tt.setUptr(uptr);

				ActionHeaderTable aht = getActionHeader("terminate", _id);
				setHeaderToBase(tt, aht);

				result.add(tt);
			}
			c.close();

		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
		return result;
	}

	/**
	 * Stores one event and then tags the newest event row with a header.
	 */
	public synchronized void addEvent(EventTable t) {
		try {

			ContentValues cv = new ContentValues();

			cv.put("session_id", t.getSession_id());
			cv.put("acc", t.getAcc());
			cv.put("date", t.getDate());
			cv.put("du", t.getDu());
			cv.put("label", t.getLabel());
			cv.put("tag", t.getTag());
			cv.put("time", t.getTime());

			wsd.insert("event", "_id", cv);

			addActionHeader("event");
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
	}

	public synchronized void deleteEvent() {
		try {
			String sql_event = "delete from event";
			wsd.execSQL(sql_event);

		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
	}

	/**
	 * Returns at most 200 event rows, each with its stored header when one exists.
	 */
	public synchronized ArrayList<EventTable> getEvent() {
		ArrayList<EventTable> result = new ArrayList<EventTable>();
		try {
			String sql_event = "select * from event limit 0 , 200";
			Cursor c_event = rsd.rawQuery(sql_event, null);
			while (c_event.moveToNext()) {
				String _id = c_event.getString(c_event.getColumnIndex("_id"));
				String session_id = c_event.getString(c_event
						.getColumnIndex("session_id"));
				String acc = c_event.getString(c_event.getColumnIndex("acc"));
				String date = c_event.getString(c_event.getColumnIndex("date"));
				String time = c_event.getString(c_event.getColumnIndex("time"));
				String label = c_event.getString(c_event.getColumnIndex("label"));
				String tag = c_event.getString(c_event.getColumnIndex("tag"));
				String du = c_event.getString(c_event.getColumnIndex("du"));

				EventTable et = new EventTable();
				et.set_id(_id);
				et.setDate(date);
				et.setSession_id(session_id);
				et.setTime(time);
				et.setAcc(acc);
				et.setDu(du);
				et.setLabel(label);
				et.setTag(tag);

				ActionHeaderTable aht = getActionHeader("event", _id);
				setHeaderToBase(et, aht);

				result.add(et);

			}
			c_event.close();

		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
		return result;
	}

	/**
	 * Stores one key-value event; the final parameter only fixes the reference and does not change
	 * what is written.
	 */
	public synchronized void addEkv(final EkvTable t) {
		try {

			ContentValues cv = new ContentValues();

			cv.put("session_id", t.getSession_id());
			cv.put("id", t.getId());
			cv.put("map_kv", t.getMap_kv());
			cv.put("du", t.getDu());
			cv.put("date", t.getDate());
			cv.put("time", t.getTime());

			wsd.insert("ekv", "_id", cv);

			addActionHeader("ekv");

		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
	}

	public synchronized void deleteEkv() {
		try {
			String sql_event = "delete from ekv";
			wsd.execSQL(sql_event);

		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
	}

	/**
	 * Groups ekv rows by session the same way getActivities does. It fills only _id, session_id,
	 * id and map_kv, so du, date, time and the header fields stay unset.
	 */
	public synchronized HashMap<String, ArrayList<EkvTable>> getEkvOld() {
		HashMap<String, ArrayList<EkvTable>> result = new HashMap<String, ArrayList<EkvTable>>();
		try {
			String sql = "select * from ekv group by session_id";
			Cursor c = rsd.rawQuery(sql, null);
			while (c.moveToNext()) {
				String session_id = c.getString(c.getColumnIndex("session_id"));

				ArrayList<EkvTable> al = new ArrayList<EkvTable>();
				result.put(session_id, al);

				String sql_ = "select * from ekv where session_id = ?";

				Cursor c_ = rsd.rawQuery(sql_,
						new String[] { String.valueOf(session_id) });
				while (c_.moveToNext()) {
					String _id = c_.getString(c_.getColumnIndex("_id"));
					String id = c_.getString(c_.getColumnIndex("id"));
					String map_kv = c_.getString(c_.getColumnIndex("map_kv"));

					EkvTable et = new EkvTable();
					et.set_id(_id);
					et.setSession_id(session_id);
					et.setId(id);
					et.setMap_kv(map_kv);
					
					al.add(et);
				}
				c_.close();
			}
			c.close();
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
		return result;
	}

	/**
	 * Returns at most 200 ekv rows with every column and the stored header; unlike getEkvOld, the
	 * rows are not grouped.
	 */
	public synchronized ArrayList<EkvTable> getEkv() {
		ArrayList<EkvTable> result = new ArrayList<EkvTable>();
		try {
			String sql = "select * from ekv limit 0 , 200";
			
			Cursor c = rsd.rawQuery(sql, null);
			while (c.moveToNext()) {
				String _id = c.getString(c.getColumnIndex("_id"));
				String id = c.getString(c.getColumnIndex("id"));
				String du = c.getString(c.getColumnIndex("du"));
				String map_kv = c.getString(c.getColumnIndex("map_kv"));
				String session_id = c.getString(c.getColumnIndex("session_id"));
				String date = c.getString(c.getColumnIndex("date"));
				String time = c.getString(c.getColumnIndex("time"));
				
				EkvTable et = new EkvTable();
				et.set_id(_id);
				et.setSession_id(session_id);
				et.setId(id);
				et.setMap_kv(map_kv);
				et.setDu(du);
				et.setDate(date);
				et.setTime(time);

				ActionHeaderTable aht = getActionHeader("ekv", _id);
				setHeaderToBase(et, aht);

				result.add(et);
			}
			c.close();
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
		return result;
	}

	/**
	 * Stores one error record and then tags the newest error row with a header.
	 */
	public synchronized void addError(ErrorTable t) {
		try {
			ContentValues cv = new ContentValues();

			cv.put("context", t.getContext());
			cv.put("date", t.getDate());
			cv.put("time", t.getTime());

			wsd.insert("error", "_id", cv);

			addActionHeader("error");
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
	}

	public synchronized void deleteError() {
		try {
			String sql_event = "delete from error";
			wsd.execSQL(sql_event);
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
	}

	/**
	 * Returns at most 50 error rows, the smallest cap among the batch getters, each with its
	 * header.
	 */
	public synchronized ArrayList<ErrorTable> getError() {
		ArrayList<ErrorTable> result = new ArrayList<ErrorTable>();
		try {
			String sql_event = "select * from error limit 0 , 50";
			Cursor c_event = rsd.rawQuery(sql_event, null);
			while (c_event.moveToNext()) {
				String _id = c_event.getString(c_event.getColumnIndex("_id"));
				String context = c_event.getString(c_event
						.getColumnIndex("context"));
				String date = c_event.getString(c_event.getColumnIndex("date"));
				String time = c_event.getString(c_event.getColumnIndex("time"));

				ErrorTable et = new ErrorTable();
				et.set_id(_id);
				et.setContext(context);
				et.setDate(date);
				et.setTime(time);

				ActionHeaderTable aht = getActionHeader("error", _id);
				setHeaderToBase(et, aht);

				result.add(et);
			}
			c_event.close();
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
		return result;
	}

	/**
	 * Stores one location fix and then tags the newest location row with a header.
	 */
	public synchronized void addLocation(LocationTable lt) {
		try {
			ContentValues cv = new ContentValues();

			cv.put("lat", lt.getLat());
			cv.put("lon", lt.getLon());
			cv.put("gps_time", lt.getGps_time());

			wsd.insert("location", "_id", cv);

			addActionHeader("location");
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
	}

	public synchronized void deleteLoaction() {
		try {
			String sql = "delete from location";
			wsd.execSQL(sql);
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
	}

	/**
	 * Returns at most 100 location rows, each with its stored header.
	 */
	public synchronized ArrayList<LocationTable> getLoaction() {
		ArrayList<LocationTable> result = new ArrayList<LocationTable>();
		try {
			String sql_event = "select * from location limit 0 , 100";
			Cursor c_event = rsd.rawQuery(sql_event, null);
			while (c_event.moveToNext()) {
				String _id = c_event.getString(c_event.getColumnIndex("_id"));
				String lat = c_event.getString(c_event.getColumnIndex("lat"));
				String lon = c_event.getString(c_event.getColumnIndex("lon"));
				String gps_time = c_event.getString(c_event
						.getColumnIndex("gps_time"));

				LocationTable lt = new LocationTable();
				lt.set_id(_id);
				lt.setLat(lat);
				lt.setLon(lon);
				lt.setGps_time(gps_time);

				ActionHeaderTable aht = getActionHeader("location", _id);
				setHeaderToBase(lt, aht);

				result.add(lt);
			}
			c_event.close();
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
		return result;
	}

	/**
	 * 删除对应表的数据，以及action表内相关信息
	 * 
	 * @param table_name
	 * @param id_list
	 */
	public synchronized void deleteTableItem(String table_name,
			ArrayList<String> id_list) {
		// Builds the id list as comma-joined text. For table "event" and ids ["3","7"], this runs
		// "delete from event where _id in (3,7)" and then removes actionheader rows of type event
		// for rows 3 and 7. The ids go into the SQL text as given, while the header delete binds
		// the table name.
		try {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < id_list.size(); i++) {
				sb.append(id_list.get(i));
				if (i != id_list.size() - 1) {
					sb.append(",");
				}
			}

			// Record rows are deleted first; if this statement throws, the header delete below is
			// skipped and the header rows remain.
			String sql_event = "delete from " + table_name + " where _id in ("
					+ sb.toString() + ")";
			wsd.execSQL(sql_event);

			sql_event = "delete from actionheader where type_name = ? and row_id in ("
					+ sb.toString() + ")";
			wsd.execSQL(sql_event, new Object[] { String.valueOf(table_name) });
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
	}

	/**
	 * Stores one feedback entry and then tags the newest feedback row with a header.
	 */
	public synchronized void addFeedback(FeedbackTable t) {
		try {
			ContentValues cv = new ContentValues();

			cv.put("user_id", t.getUser_id());
			cv.put("user_name", t.getUser_name());
			cv.put("type", t.getType());
			cv.put("content", t.getContent());
			cv.put("qq", t.getQq());
			cv.put("email", t.getEmail());
			cv.put("phone", t.getPhone());
			cv.put("other", t.getOther());
			cv.put("time", t.getTime());
			cv.put("date", t.getDate());

			wsd.insert("feedback", "_id", cv);

			addActionHeader("feedback");
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
	}

	/**
	 * Returns at most 100 feedback rows, each with its stored header.
	 */
	public synchronized ArrayList<FeedbackTable> getFeedback() {
		ArrayList<FeedbackTable> result = new ArrayList<FeedbackTable>();
		try {
			String sql_event = "select * from feedback limit 0 , 100";
			Cursor c_event = rsd.rawQuery(sql_event, null);
			while (c_event.moveToNext()) {
				String _id = c_event.getString(c_event.getColumnIndex("_id"));
				String user_id = c_event.getString(c_event
						.getColumnIndex("user_id"));
				String user_name = c_event.getString(c_event
						.getColumnIndex("user_name"));
				String type = c_event.getString(c_event.getColumnIndex("type"));
				String content = c_event.getString(c_event
						.getColumnIndex("content"));
				String qq = c_event.getString(c_event.getColumnIndex("qq"));
				String email = c_event.getString(c_event.getColumnIndex("email"));
				String phone = c_event.getString(c_event.getColumnIndex("phone"));
				String other = c_event.getString(c_event.getColumnIndex("other"));
				String time = c_event.getString(c_event.getColumnIndex("time"));
				String date = c_event.getString(c_event.getColumnIndex("date"));

				FeedbackTable ft = new FeedbackTable();
				ft.set_id(_id);
				ft.setUser_id(user_id);
				ft.setUser_name(user_name);
				ft.setType(type);
				ft.setContent(content);
				ft.setQq(qq);
				ft.setEmail(email);
				ft.setPhone(phone);
				ft.setOther(other);
				ft.setTime(time);
				ft.setDate(date);

				ActionHeaderTable aht = getActionHeader("feedback", _id);
				setHeaderToBase(ft, aht);

				result.add(ft);
			}
			c_event.close();
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
		return result;
	}

	// 获取用户手机所安装的第三方应用信息
	public synchronized ArrayList<LocalAppTable> getLocalApps() {
		// Reads every thirdpkgs row with no cap and attaches no header; getNoUploadLocalApps is
		// the variant that attaches headers.
		ArrayList<LocalAppTable> lats = new ArrayList<LocalAppTable>();
		try {
			String sql = "select * from thirdpkgs";
			Cursor c = rsd.rawQuery(sql, null);
			while (c.moveToNext()) {
				String _id = c.getString(c.getColumnIndex("_id"));
				String session_id = c.getString(c.getColumnIndex("session_id"));
				String tAppName = c.getString(c.getColumnIndex("tAppName"));
				String tPkgName = c.getString(c.getColumnIndex("tPkgName"));
				String tInstTs = c.getString(c.getColumnIndex("tInstTs"));
				String tLstUpTs = c.getString(c.getColumnIndex("tLstUpTs"));
				String tVerCode = c.getString(c.getColumnIndex("tVerCode"));
				String tVerName = c.getString(c.getColumnIndex("tVerName"));
				int tIsUpload = c.getInt(c.getColumnIndex("tIsUpload"));
				String extend1 = c.getString(c.getColumnIndex("extend1"));
				String extend2 = c.getString(c.getColumnIndex("extend2"));
				String extend3 = c.getString(c.getColumnIndex("extend3"));

				LocalAppTable lat = new LocalAppTable();
				lat.set_id(_id);
				lat.setSession_id(session_id);
				lat.settAppName(tAppName);
				lat.settPkgName(tPkgName);
				lat.settInstTs(tInstTs);
				lat.settLstUpTs(tLstUpTs);
				lat.settVerCode(tVerCode);
				lat.settVerName(tVerName);
				lat.settIsUpload(tIsUpload);
				lat.setExtend1(extend1);
				lat.setExtend2(extend2);
				lat.setExtend3(extend3);

				lats.add(lat);
			}
			c.close();
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
		return lats;
	}

	// 获取尚未上传的应用信息
	public synchronized ArrayList<LocalAppTable> getNoUploadLocalApps() {
		// Returns every app row still flagged tIsUpload = 0, each with its header.
		// updataLocalApp2Upload sets the flag to 1, which removes the rows from this result.
		ArrayList<LocalAppTable> lats = new ArrayList<LocalAppTable>();
		try {
			String sql = "select * from thirdpkgs where tIsUpload = 0";
			Cursor c = rsd.rawQuery(sql, null);
			while (c.moveToNext()) {
				String _id = c.getString(c.getColumnIndex("_id"));
				String session_id = c.getString(c.getColumnIndex("session_id"));
				String tAppName = c.getString(c.getColumnIndex("tAppName"));
				String tPkgName = c.getString(c.getColumnIndex("tPkgName"));
				String tInstTs = c.getString(c.getColumnIndex("tInstTs"));
				String tLstUpTs = c.getString(c.getColumnIndex("tLstUpTs"));
				String tVerCode = c.getString(c.getColumnIndex("tVerCode"));
				String tVerName = c.getString(c.getColumnIndex("tVerName"));
				int tIsUpload = c.getInt(c.getColumnIndex("tIsUpload"));
				String extend1 = c.getString(c.getColumnIndex("extend1"));
				String extend2 = c.getString(c.getColumnIndex("extend2"));
				String extend3 = c.getString(c.getColumnIndex("extend3"));

				LocalAppTable lat = new LocalAppTable();
				lat.set_id(_id);
				lat.setSession_id(session_id);
				lat.settAppName(tAppName);
				lat.settPkgName(tPkgName);
				lat.settInstTs(tInstTs);
				lat.settLstUpTs(tLstUpTs);
				lat.settVerCode(tVerCode);
				lat.settVerName(tVerName);
				lat.settIsUpload(tIsUpload);
				lat.setExtend1(extend1);
				lat.setExtend2(extend2);
				lat.setExtend3(extend3);

				ActionHeaderTable aht = getActionHeader("thirdpkgs", _id);
				setHeaderToBase(lat, aht);

				lats.add(lat);
			}
			c.close();
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
		return lats;
	}

	// 通过package获取应用在数据库中保存的信息
	public synchronized LocalAppTable getAppInfoByPackage(String packagename) {
		// Returns the first row whose tPkgName matches, or null when none matches or the query
		// fails; no header is attached.
		LocalAppTable lat = null;
		try {
			String sql = "select * from thirdpkgs where tPkgName = ?";
			Cursor c = rsd.rawQuery(sql,
					new String[] { String.valueOf(packagename) });
			if (c.moveToNext()) {
				String _id = c.getString(c.getColumnIndex("_id"));
				String session_id = c.getString(c.getColumnIndex("session_id"));
				String tAppName = c.getString(c.getColumnIndex("tAppName"));
				String tPkgName = c.getString(c.getColumnIndex("tPkgName"));
				String tInstTs = c.getString(c.getColumnIndex("tInstTs"));
				String tLstUpTs = c.getString(c.getColumnIndex("tLstUpTs"));
				String tVerCode = c.getString(c.getColumnIndex("tVerCode"));
				String tVerName = c.getString(c.getColumnIndex("tVerName"));
				int tIsUpload = c.getInt(c.getColumnIndex("tIsUpload"));
				String extend1 = c.getString(c.getColumnIndex("extend1"));
				String extend2 = c.getString(c.getColumnIndex("extend2"));
				String extend3 = c.getString(c.getColumnIndex("extend3"));

				lat = new LocalAppTable();
				lat.set_id(_id);
				lat.setSession_id(session_id);
				lat.settAppName(tAppName);
				lat.settPkgName(tPkgName);
				lat.settInstTs(tInstTs);
				lat.settLstUpTs(tLstUpTs);
				lat.settVerCode(tVerCode);
				lat.settVerName(tVerName);
				lat.settIsUpload(tIsUpload);
				lat.setExtend1(extend1);
				lat.setExtend2(extend2);
				lat.setExtend3(extend3);
			}
			c.close();
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
		return lat;
	}

	// 入库
	public synchronized void addLocalApp(LocalAppTable lat) {
		// Inserts without checking whether the package already has a row, so calling this twice
		// for one package stores two rows. updataLocalApp is the path that rewrites a row by
		// package.
		try {
			ContentValues cv = new ContentValues();

			cv.put("session_id", lat.getSession_id());
			cv.put("tAppName", lat.gettAppName());
			cv.put("tPkgName", lat.gettPkgName());
			cv.put("tInstTs", lat.gettInstTs());
			cv.put("tLstUpTs", lat.gettLstUpTs());
			cv.put("tVerCode", lat.gettVerCode());
			cv.put("tVerName", lat.gettVerName());
			cv.put("tIsUpload", lat.gettIsUpload());

			cv.put("extend1", lat.getExtend1());
			cv.put("extend2", lat.getExtend2());
			cv.put("extend3", lat.getExtend3());

			wsd.insert("thirdpkgs", "_id", cv);

			addActionHeader("thirdpkgs");
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
	}

	// 更新
	public synchronized void updataLocalApp(LocalAppTable lat) {
		// Overwrites every column, including nulls taken from the object, on all rows with the
		// same package name. It then refreshes the header of the first such row through
		// updateActionHeader.
		try {
			ContentValues cv = new ContentValues();

			cv.put("session_id", lat.getSession_id());
			cv.put("tAppName", lat.gettAppName());
			cv.put("tPkgName", lat.gettPkgName());
			cv.put("tInstTs", lat.gettInstTs());
			cv.put("tLstUpTs", lat.gettLstUpTs());
			cv.put("tVerCode", lat.gettVerCode());
			cv.put("tVerName", lat.gettVerName());
			cv.put("tIsUpload", lat.gettIsUpload());
			cv.put("extend1", lat.getExtend1());
			cv.put("extend2", lat.getExtend2());
			cv.put("extend3", lat.getExtend3());

			wsd.update("thirdpkgs", cv, "tPkgName = ? ",
					new String[] { lat.gettPkgName() });

			String sql = "select _id from thirdpkgs where tPkgName = ?";
			Cursor c_k = rsd.rawQuery(sql,
					new String[] { String.valueOf(lat.gettPkgName()) });
			if (c_k.moveToNext()) {
				updateActionHeader("thirdpkgs",
						c_k.getString(c_k.getColumnIndex("_id")));
			}

			c_k.close();
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
	}

	/**
	 * Sets tIsUpload to 1 with one update per id and leaves the header rows unchanged.
	 */
	public void updataLocalApp2Upload(ArrayList<String> il) {
		for (String id : il) {
			ContentValues cv = new ContentValues();
			cv.put("tIsUpload", 1);
			wsd.update("thirdpkgs", cv, "_id = ? ", new String[] { id });
		}
	}

	/**
	 * 将表头信息配置到每行数据中
	 * 
	 * @param bt
	 * @param aht
	 */
	private void setHeaderToBase(BaseTable bt, ActionHeaderTable aht) {
		// A null argument leaves the record untouched; otherwise the four header fields are copied
		// from the stored header row.
		if (aht == null || bt == null) {
			return;
		}

		bt.setSsid(aht.getSsid());
		bt.setUserid(aht.getUserid());
		bt.setWifi_mac(aht.getWifi_mac());
		bt.setUser_headers(aht.getUser_headers());
	}

	/**
	 * Fills the feedback object from the live state rather than from a stored header row. User
	 * headers become JSON text, or an empty string when getUser_headers returns null.
	 */
	public void copyHeaderToFeedBack(FeedbackTable ft) {
		if (ft == null) {
			return;
		}
		ft.setUserid(getUserid());
		ft.setSsid(getSsid());
		ft.setWifi_mac(getWifi_mac());
		ft.setUser_headers(getUser_headers() == null ? "" : getUser_headers()
				.toString());

	}

	/**
	 * Returns an empty string when no login user id is available.
	 */
	private String getUserid() {
		String result = SettingUtility.getLoginUserid(context);
		return result == null ? "" : result;
	}

	/**
	 * Reads the SSID of the current Wi-Fi connection through HeaderData.rejectQM; it returns an
	 * empty string when there is no connection info or that call gives null.
	 */
	private String getSsid() {
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wm.getConnectionInfo();
		String ssid = "";
		if (wi != null) {
			ssid = HeaderData.rejectQM(wi.getSSID());
		}
		return ssid == null ? "" : ssid;
	}

	/**
	 * Returns the BSSID of the current Wi-Fi connection, or an empty string when none is reported.
	 */
	private String getWifi_mac() {
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wm.getConnectionInfo();
		String bssID = "";
		if (wi != null) {
			String n = wi.getBSSID();
			bssID = n == null ? "" : n;
		}
		return bssID;
	}

	/**
	 * Copies the header map held by StatisService into a JSONObject, skipping null and empty keys.
	 * A null value makes org.json drop the key, so {"a":"1", "":"2", "b":null} becomes {"a":"1"}.
	 * Null is returned when the map is missing or empty, or when nothing survives.
	 */
	private JSONObject getUser_headers() {
		Map<String, String> header = StatisService.getInstance().headerMap;
		if (header == null || header.size() <= 0) {
			return null;
		}
		JSONObject uh = new JSONObject();
		for (Map.Entry<String, String> entry : header.entrySet()) {
			String key = entry.getKey();
			String val = entry.getValue();
			if (key != null && !"".equals(key)) {
				try {
					uh.put(key, val);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Catches maps whose entries were all skipped, so callers never get an empty object.
		if (uh.length() == 0) {
			return null;
		}
		return uh;
	}

}
