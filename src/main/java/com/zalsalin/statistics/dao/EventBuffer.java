/*
 * Holds recorded tables in memory and writes them to the database in batches on a background
 * thread. addEventBean collects tables until three are held; the next add calls recordEvent, which
 * hands a copy of the batch to a RecordEvent thread and empties the buffer. The thread stores
 * EventTable rows with addEvent and EkvTable rows with addEkv. The buffer list and Context are
 * static and shared, and both are set only by the first getBuffer call, so getBuffer must run
 * before any other method.
 */
package com.zalsalin.statistics.dao;

import android.content.Context;
import android.os.SystemClock;

import com.zalsalin.push.common.tools.AppLogger;
import com.zalsalin.statistics.database.DatabaseManager;
import com.zalsalin.statistics.database.table.BaseTable;
import com.zalsalin.statistics.database.table.EkvTable;
import com.zalsalin.statistics.database.table.EventTable;

import java.util.ArrayList;

/**
 * 
 *  临时存储日志 批量写入数据库
*/
public class EventBuffer {
	
	private static EventBuffer instance = null;
	private static Context context;
	private static ArrayList<com.zalsalin.statistics.database.table.BaseTable> eventBuffer;
	private static final int CACHE_LIMIT = 3;
	
	private EventBuffer(){}
	/**
	 * Only the first call stores ctx; the Context passed on later calls is ignored.
	 */
	public static EventBuffer getBuffer(Context ctx){
		if(instance == null){
			context = ctx;
			instance = new EventBuffer();
			eventBuffer = new ArrayList<com.zalsalin.statistics.database.table.BaseTable>();
		}
		return instance;
	}
	public void addEventBean(com.zalsalin.statistics.database.table.BaseTable bean){
		// The buffer never holds more than CACHE_LIMIT entries: the fourth add flushes the first
		// three, then holds one.
		if(eventBuffer.size() < CACHE_LIMIT){
			eventBuffer.add(bean);
		}else{
			recordEvent();
			eventBuffer.add(bean);
		}
	}
	public void recordEvent(){
		if(eventBuffer.size() > 0){
			AppLogger.e("record buffer event , size = "+ eventBuffer.size());
			(new RecordEvent(eventBuffer)).start();
			// Clearing here does not empty the batch being written, because the RecordEvent
			// constructor has already copied the list.
			eventBuffer.clear();
		}
	}
	
	class RecordEvent extends Thread{
		ArrayList<com.zalsalin.statistics.database.table.BaseTable> eventCache = new ArrayList<com.zalsalin.statistics.database.table.BaseTable>();
		public RecordEvent(ArrayList<com.zalsalin.statistics.database.table.BaseTable> list) {				
			eventCache.addAll(list);
		}		
		@Override
		public void run() {
			long start = SystemClock.elapsedRealtime();
			for(int i = 0 ; i < eventCache.size(); i++){
				com.zalsalin.statistics.database.table.BaseTable table = eventCache.get(i);
				// A BaseTable subtype other than these two is skipped without being written.
				if(table instanceof EventTable){
					DatabaseManager.getInstance(context).addEvent((EventTable)table);
				}else if(table instanceof EkvTable){
					DatabaseManager.getInstance(context).addEkv((EkvTable)table);					
				}
			}
			AppLogger.d("event cache , record event = "+(SystemClock.elapsedRealtime() - start));
		}
	}
}
