/*
 * Static Android helpers plus one shared Toast: screen and permission checks, foreground and
 * launcher detection through ActivityManager, stream copying, string parsing with fallbacks, and
 * date strings. The date, time and UTC helpers all derive from getServerCurrTime, which returns
 * the device clock in milliseconds, so changing that one method moves all three. volidSendMsgSig
 * signs an outgoing SendMessage by hashing its fields with MD5Util.
 */
package com.zalsalin.push.common.tools;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.PowerManager;
import android.widget.Toast;

import com.zalsalin.common.protobuffer.SendMessageProtos;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ZalsalinTools {
	/**
	 * One Toast is reused by both toast methods, so a new message replaces the visible one. It
	 * keeps the context and duration of its first creation; e.g. toast() followed by toastLong()
	 * still shows with LENGTH_SHORT.
	 */
	private static Toast mToast = null;
	
	public static boolean isScreenOn(Context context){
		PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		return pm.isScreenOn();
	}
	
	public static void toast(Context context, String str){
		if(mToast == null){
			mToast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
		}else{
			mToast.setText(str);
		}
		mToast.show();
	}
	
	public static void toastLong(Context context, String str){
		if(mToast == null){
			mToast = Toast.makeText(context, str, Toast.LENGTH_LONG);
		}else{
			mToast.setText(str);
		}
		mToast.show();
	}
	/**
	 * 将输入流转换为byte[]
	 * @param in
	 * @return
	 */
	public static byte[] inputStreamTobyte(
			InputStream in) {

		byte[] realbyte = null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// Reads in 10240-byte chunks until read returns -1. A null stream yields an empty
			// array, while an IOException leaves the result null; the stream is closed here.
			int size = 1024 * 10;
			byte[] readbyte = new byte[size];
			if (in != null) {
				while (true) {
					int rlen = in.read(readbyte);
					if (rlen == -1) {
						break;
					}

					out.write(readbyte, 0, rlen);
				}
			}
			realbyte = out.toByteArray();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return realbyte;
	}

	public static String tofirstUpperCase(String str){
		byte[] b = str.getBytes();
		// Lowers the first byte by 'a' - 'A' (32), which assumes a lowercase ASCII first letter:
		// "push" becomes "Push".
		b[0]= (byte)(b[0] 
		              - 'a' + 'A'); 
		return new String(b);
	}
	
	/**
	 * 获取top Activity的className
	 * @param context
	 * @return
	 */
	public static String topActivityName(Context context){
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> task = am.getRunningTasks(Integer.MAX_VALUE);
		// The first entry of getRunningTasks is the most recent task; its top activity's
		// ComponentName text is returned, or "" for a null list.
		return task!=null?task.get(0).topActivity.toString():"";
	}
	
	/**
	 * 判断当前程序是否在前台显示
	 * @param context
	 * @return
	 */
	public static boolean isAppOnForeground(Context context){
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RecentTaskInfo> runningTaskInfos = am.getRecentTasks(Integer.MAX_VALUE, ActivityManager.RECENT_WITH_EXCLUDED);
         
        // The app counts as foreground when the base intent of the most recent task mentions this
        // package name anywhere in its string form.
        return runningTaskInfos!=null?runningTaskInfos.get(0).baseIntent.toString().contains(packageName):false;
	}
	
	/**
	 * 获取手机launcher的包名
	 * @param context
	 * @return：an array of launcher packagename,return null if no launcher is retieved
	 */
	public static List<String> getAllTheLauncher(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        // Matches activities handling MAIN with CATEGORY_HOME; each match adds its package, so one
        // launcher with several home activities appears more than once.
        if (list == null || list.size() == 0) {
            return null;
        }
        List<String> launcherNames = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            launcherNames.add(list.get(i).activityInfo.packageName);
        }
        return launcherNames;
    }
	
	/**
	 * 判断手机上的launcher程序是否在前台
	 * @param context
	 * @return
	 */
	public static boolean isLauncherRunning(Context context){
		List<String> launcherNames = getAllTheLauncher(context);
		if (launcherNames == null) {
			return false;
		}
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {  
	        // True only when a foreground-importance process has a name exactly equal to a
	        // launcher package name.
	        if(processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){//前台进程
	        	for(int i=0; i<launcherNames.size(); ++i){
	        		if(launcherNames.get(i).equals(processInfo.processName)){
	        			return true;
	        		}
	        	}
	        } 
	    } 
        return false;
	}

	/**
	 * 判断当前程序是否在前台显示
	 * @param context
	 * @return
	 */
	public static boolean isAppOnForeground2(Context context){
		String packageName = context.getPackageName();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// Needs both a process named exactly like the package and foreground importance; a
			// process named like "package:remote" does not count.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	//获得当前日期
	@SuppressLint("SimpleDateFormat")
	public static String getDate(Context context){
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String date = dateFormat.format(new Date(getServerCurrTime(context)));
		return date;
	}
	
	//获得当前时间
	@SuppressLint("SimpleDateFormat")
	public static String getTime(Context context){
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		String date = dateFormat.format(new Date(getServerCurrTime(context)));
		return date;
	}
	
	//获得UTC时间（秒）
	public static long getUTCTime(Context context) {
		// Integer division truncates to whole seconds: 1500 ms gives 1.
		return getServerCurrTime(context)/1000;
	}

	/**
	 * 
	 * @param context
	 * @return:milliseconds
	 */
	public static long getServerCurrTime(Context context) {
		return System.currentTimeMillis();
	}

	public static boolean checkCallingPermission(Context context, String permission){
		// Checks whether this app's own package holds the permission, not whether some calling
		// process does.
		return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}
	
	/**
	 * 计算消息的校验sig
	 * @param inObj
	 * @return
	 */
	public static SendMessageProtos.SendMessage volidSendMsgSig(SendMessageProtos.SendMessage inObj) {
		// The sixteen fields are appended in this fixed order with no separators, and the sig
		// field itself is left out; changing the order or the set of fields changes every sig.
		String buffer1 = "";
		buffer1 += inObj.getOp();
		buffer1 += inObj.getOsType();
		buffer1 += inObj.getUserID();
		buffer1 += inObj.getProductID();
		buffer1 += inObj.getDevID();
		buffer1 += inObj.getLongitudeE6();
		buffer1 += inObj.getLatitudeE6();
		buffer1 += inObj.getPOI();
		buffer1 += inObj.getTag();
		buffer1 += inObj.getNextHB();
		buffer1 += inObj.getConfirmID();
		buffer1 += inObj.getVersion();
		buffer1 += inObj.getChannel();
		buffer1 += inObj.getSendTAG();
		buffer1 += inObj.getSerect();
		buffer1 += inObj.getJsonStr();
		
		String sig = MD5Util.getMD5String(buffer1);
		
		// Protobuf messages are immutable, so the sig is set on a builder copied from inObj and a
		// new message is returned.
		SendMessageProtos.SendMessage.Builder message = SendMessageProtos.SendMessage.newBuilder(inObj);
		message.setSig(sig);

		return message.build();
	}
	
	//通过String取int
	public static int Str2Int(String str, int defi){
		// Falls back to defi for null, non-numeric or out-of-int-range text, e.g. Str2Int("12a",
		// 5) returns 5.
		int i = defi;
		try{
			i = Integer.valueOf(str);
		}catch(Exception e){
			e.printStackTrace();
		}
		return i;
	}
	
	//通过String取Class类型
	public static Class<?> Str2Class(String str, Class<?> defi){
		// Class.forName initializes the class it loads; on any failure, such as an unknown name,
		// defi is returned.
		Class<?> c = defi;
		try{
			c = Class.forName(str);
		}catch(Exception e){
			e.printStackTrace();
		}
		return c;
	}
}
