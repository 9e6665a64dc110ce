/*
 * Writes one table row on its own thread: the constructor stores the table and a flag, and run
 * picks the DatabaseManager insert that the flag names. When the policy sdk switch equals -500,
 * nothing is written. An activity record also rewrites the session's terminate row with the time
 * elapsed since the session start.
 */
package com.zalsalin.statistics.dao;

import android.content.Context;
import android.os.SystemClock;

import com.zalsalin.push.common.tools.AppLogger;
import com.zalsalin.push.common.tools.ZalsalinTools;
import com.zalsalin.statistics.database.DatabaseManager;
import com.zalsalin.statistics.database.table.ActivitiesTable;
import com.zalsalin.statistics.database.table.BaseTable;
import com.zalsalin.statistics.database.table.EkvTable;
import com.zalsalin.statistics.database.table.ErrorTable;
import com.zalsalin.statistics.database.table.EventTable;
import com.zalsalin.statistics.database.table.FeedbackTable;
import com.zalsalin.statistics.database.table.LaunchTable;
import com.zalsalin.statistics.database.table.LocationTable;
import com.zalsalin.statistics.database.table.TerminateTable;
import com.zalsalin.statistics.policy.PolicyBean;

/**
 * 
 *  data record thread
*/
public class RecordLogThread extends Thread{
	//需要存入的实体
	private com.zalsalin.statistics.database.table.BaseTable bean;
	
	private Context context;
	
	public static final int FLAG_RECORD_LAUNCH = 1;
	public static final int FLAG_RECORD_ACTIVITIES = 2;
	public static final int FLAG_RECORD_TERMINATE = 3;
	public static final int FLAG_RECORD_LOACTION = 4;
	public static final int FLAG_RECORD_ERROR = 5;
	public static final int FLAG_RECORD_EVENT = 6;
	public static final int FLAG_RECORD_EKV = 7;
	public static final int FLAG_RECORD_FEEDBACK = 8;
	
	/**
	 * The bean must be the table subclass that this flag names, or the cast in run throws
	 * ClassCastException. A flag outside 1 to 8 reaches the default case, which writes nothing.
	 */
	private int flag = 0; 
	
	public RecordLogThread(Context ctx, com.zalsalin.statistics.database.table.BaseTable table, int flag) {		
		context = ctx;		
		bean = table;
		this.flag = flag;
		
	}

	@Override
	public void run() {
		// -500: 统计关闭且不记录
		if(-500 == PolicyBean.getInstance(context).getSdk_switch()){
			AppLogger.d("Sdk_Switch - OFF_NO_RECORD , and no record = " + flag );
			return;
		}
		switch (flag) {
		case FLAG_RECORD_LAUNCH:
			long launchStartTime = System.currentTimeMillis();
			DatabaseManager.getInstance(context).addLaunch((LaunchTable)bean);	
			long launchEndTime = System.currentTimeMillis();
			break;

		case FLAG_RECORD_ACTIVITIES:
			long activitiesStartTime = System.currentTimeMillis();
			// Each activity write also updates the terminate row for the same session, which keeps
			// the session duration current even when no terminate record follows.
			DatabaseManager.getInstance(context).addActivities((ActivitiesTable)bean);
			// 更新会话时长
			TerminateTable terminateTable = new TerminateTable();
			terminateTable.setSession_id(((ActivitiesTable)bean).getSession_id());
			long sessionStartTime = SettingUtility.getSessionStartTime(context);
			// SettingUtility keeps the start time on the elapsedRealtime clock in milliseconds.
			// For example, a stored start of 5000 and a current reading of 65000 give "60000".
			long elapsedTime = SystemClock.elapsedRealtime() - sessionStartTime;
			// A negative difference becomes 0; elapsedRealtime restarts at boot, so a start saved
			// before a reboot can be later than the current reading.
			long diff = elapsedTime >= 0?elapsedTime:0;				
			terminateTable.setDuration(diff + "");
			terminateTable.setTime(ZalsalinTools.getTime(context));
			terminateTable.setDate(ZalsalinTools.getDate(context));
			DatabaseManager.getInstance(context).updataTerminate(terminateTable);
			
			long activitiesEndTime = System.currentTimeMillis();
			break;
		case FLAG_RECORD_TERMINATE:
			long terminateStartTime = System.currentTimeMillis();
			DatabaseManager.getInstance(context).addTerminate((TerminateTable)bean);
			long terminateEndTime = System.currentTimeMillis();
			break;
		case FLAG_RECORD_LOACTION:
			long LocationStartTime = System.currentTimeMillis();
			DatabaseManager.getInstance(context).addLocation((LocationTable)bean);
			long LocationEndTime = System.currentTimeMillis();
			break;
		case FLAG_RECORD_ERROR:
			long ErrorStartTime = System.currentTimeMillis();
			DatabaseManager.getInstance(context).addError((ErrorTable)bean);
			long ErrorEndTime = System.currentTimeMillis();
			break;
		case FLAG_RECORD_EVENT:
			long EventStartTime = System.currentTimeMillis();
			DatabaseManager.getInstance(context).addEvent((EventTable)bean);	
			long EventEndTime = System.currentTimeMillis();
			break;	
		case FLAG_RECORD_EKV:
			long EkvStartTime = System.currentTimeMillis();
			DatabaseManager.getInstance(context).addEkv((EkvTable)bean);	
			long EkvEndTime = System.currentTimeMillis();
			break;	
		case FLAG_RECORD_FEEDBACK:
			long FeedbackStartTime = System.currentTimeMillis();
			DatabaseManager.getInstance(context).addFeedback((FeedbackTable)bean);	
			long FeedbackEndTime = System.currentTimeMillis();
			break;	
		default:
			break;
		}
		
				
	}	
	
	
}
