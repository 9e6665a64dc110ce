package com.zalsalin.push.common.tools;

import android.text.TextUtils;
import android.util.Log;

public class AppLogger {
	protected static final String TAG = "zalsalin_push";
	/**
	 * 详细信息
	 * 
	 * @param mess
	 *            需要输出的内容
	 */
	public static void v(String mess) {
		Log.v(TAG, buildMessage(mess));
	}

	/**
	 * 详细信息
	 * 
	 * @param tag
	 *            写入日志使用的tag
	 * @param mess
	 *            需要输出的内容
	 */
	public static void v(String tag, String mess) {
		Log.v(tag, buildMessage(mess));
	}

	/**
	 * 详细信息
	 * 
	 * @param mess
	 *            需要输出的内容
	 */
	public static void v(String mess, Throwable tx) {
		Log.v(TAG, buildMessage(mess), tx);
	}

	/**
	 * debug 调试信息（不输出）
	 * 
	 * @param tag
	 *            写入日志使用的tag
	 * @param mess
	 *            需要输出的内容
	 */
	public static void d(String tag, String mess) {
	}

	/**
	 * debug 调试信息（不输出）
	 * 
	 * @param mess
	 *            需要输出的内容
	 */
	public static void d(String mess) {
	}

	/**
	 * debug 调试信息（不输出）
	 * 
	 * @param mess
	 *            需要输出的内容
	 */
	public static void d(String mess, Throwable tx) {
	}

	/**
	 * info 提示信息（不输出）
	 * 
	 * @param mess
	 *            需要输出的内容
	 */
	public static void i(String mess) {
	}

	/**
	 * info 提示信息（不输出）
	 * 
	 * @param mess
	 *            需要输出的内容
	 */
	public static void i(String mess, Throwable tx) {
	}

	/**
	 * error 错误信息
	 * 
	 * @param mess
	 *            需要输出的内容
	 */
	public static void e(String mess) {
		Log.e(TAG, buildMessage(mess));
	}

	/**
	 * error 错误信息
	 * 
	 * @param tag
	 *            写入日志使用的tag
	 * @param mess
	 *            需要输出的内容
	 */
	public static void e(String tag, String mess) {
		Log.e(tag, buildMessage(mess));
	}

	/**
	 * warn 警告信息
	 * 
	 * @param mess
	 *            需要输出的内容
	 */
	public static void w(String mess) {
		Log.w(TAG, buildMessage(mess));
	}

	/**
	 * warn 警告信息
	 * 
	 * @param tx
	 *            需要输出的Throwable
	 */
	public static void w(String mess, Throwable tx) {
		Log.w(TAG, buildMessage(mess), tx);
	}

	/**
	 * warn 警告信息
	 * 
	 * @param e
	 *            需要输出的Exception
	 */
	public static void w(Throwable e) {
		Log.w(TAG, buildMessage(""), e);
	}

	/**
	 * error 错误信息
	 * 
	 * @param mess
	 *            需要输出的内容
	 */
	public static void e(String mess, Throwable tx) {
		Log.e(TAG, buildMessage(mess), tx);
	}

	// 在消息前加上调用者的类名和方法名
	protected static String buildMessage(String msg) {
		StringBuilder buffer = new StringBuilder();
		// A null or empty message becomes "", so the text after the prefix is blank rather than
		// "null".
		if (TextUtils.isEmpty(msg)) {
			msg = "";
		}
		StackTraceElement[] stes = new Throwable().fillInStackTrace()
				.getStackTrace();
		// Index 0 is this method and index 1 is the public v/e/w wrapper, so index 2 is the
		// wrapper's caller. Calling buildMessage from any other depth reports the wrong class and
		// method.
		StackTraceElement ste = stes[2];
		String cn = ste.getClassName();
		// Keeps only the simple class name: "a.b.Foo" becomes "Foo". With no dot, lastIndexOf
		// gives -1 and the whole name is kept.
		buffer.append("▎" + cn.substring(cn.lastIndexOf(".") + 1, cn.length()));
		buffer.append("." + ste.getMethodName()).append("():▎" + msg);

		return buffer.toString();
	}

	/**
	 * Gives the throwable's toString followed by one "\n\tat frame" line per frame of this
	 * throwable. Causes are not walked.
	 */
	public static String getThrowableStr(Throwable tx){
		StackTraceElement[] stes = tx.getStackTrace();
		StringBuilder sb = new StringBuilder();
		sb.append(tx.toString());
		for (StackTraceElement ste : stes) {
			sb.append("\n\tat " + ste.toString());
		}
		return sb.toString();
	}

	public static void writerMsg2File(String log) {
		try {
			// This goes through d(), whose body is empty, so nothing is written anywhere.
			AppLogger.d(log);
		} catch (Exception e) {
			Log.e(TAG, "an error occured while writing(clog) file...", e);
		}
	}
}
