/*
 * Installs a process-wide uncaught-exception handler that logs the throwable's text, waits half a
 * second, then passes the same thread and throwable to the default handler that was set before it.
 */
package com.zalsalin.push.common.tools;

import android.content.Context;

public class UncatchExceptionHandler implements Thread.UncaughtExceptionHandler{
	
	private static UncatchExceptionHandler INSTANCE = new UncatchExceptionHandler();
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;
	
	private UncatchExceptionHandler(){
		
	}
	
	public static UncatchExceptionHandler getInstance() {
		return INSTANCE;
	}
	
	public void init(Context context) {
		// Guarded on the saved handler, so once an earlier default has been captured, later calls
		// change nothing.
		if (mDefaultHandler == null) {
			this.mContext = context;
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		AppLogger.w(AppLogger.getThrowableStr(ex));
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// With no earlier default handler, handling ends here after logging.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
		
	}

}
