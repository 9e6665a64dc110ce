/*
 * Keeps a link to the local push server. init connects and queues a registration, and heartBeat
 * queues a keep-alive; the writer thread drains that queue into the socket, while the reader
 * thread parses incoming PushMessages into broadcasts or notifications. On a missing socket or an
 * I/O error, the workers close ls, broadcast an election request and park on wait_obj. initContext
 * must run first, because every broadcast uses context. init must run before update or heartBeat,
 * because both parse productID. Rich items from messages are cached by message id until getRich
 * takes them.
 */
package com.zalsalin.push.common.client;

import android.content.Context;
import android.content.Intent;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.zalsalin.common.protobuffer.PushMessageProtos.PushMessage;
import com.zalsalin.common.protobuffer.PushMessageProtos.PushMessage.MessageItem;
import com.zalsalin.common.protobuffer.SendMessageProtos.SendMessage;
import com.zalsalin.push.RichItem;
import com.zalsalin.push.common.Config;
import com.zalsalin.push.common.localserver.LocalServer;
import com.zalsalin.push.common.promt.Prompt;
import com.zalsalin.push.common.tools.AppLogger;
import com.zalsalin.push.common.tools.SpHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Singleton that talks to the local server over a LocalSocket, with one reader and one writer
 * thread. Workers block in waitEvent while no socket is open, until notifyEvent is called; only init,
 * after connecting, and heartBeat call it.
 */
@Deprecated
public class PushClient {
	private static final String TAG = "PushClient";
	private static PushClient ins = null;
	/**
	 * Static and set by initContext; reElecteLocalServer, update and processResult all dereference
	 * it.
	 */
	private static Context context = null;
	
	
	
	/**
	 * Null means not connected; init sets it and uninit closes and clears it, and both workers
	 * read it in every loop.
	 */
	private LocalSocket ls = null;
	private Class<?> pendingActivity = null;
	
	private Object wait_obj = new Object();
	/**
	 * Unbounded; update clears it before offering the registration, so heart beats still unsent at
	 * that point are dropped.
	 */
	private LinkedBlockingQueue<SendMessage> wQueue = new LinkedBlockingQueue<SendMessage>();
	
	private String productID = null;
	private String devID = null;
	private String userid = null;
	
	/**
	 * Keyed by the message id as a string and guarded by its own lock, so putRich and getRich do
	 * not need the instance lock.
	 */
	private HashMap<String, List<RichItem>> richdatas = new HashMap<String, List<RichItem>>();
	
	
	public synchronized static PushClient getInstance(){
		if(ins == null){
			ins = new PushClient();
		}
		return ins;
	}
	
	private PushClient(){
		
	}
	
	public class WWorker extends Thread {
		@Override
		public void run() {
			while(true) {
				OutputStream os = null;
				try {
					// If ls is still null after waking, getOutputStream throws and the catch below
					// repeats the election and the wait.
					if(ls == null) {
						reElecteLocalServer();
						waitEvent();
					}
					os = ls.getOutputStream();
				} catch (Exception e) {
					e.printStackTrace();
					reElecteLocalServer();
					waitEvent();
				}
				
				// Reached only through the catch path; wait again, then restart the loop to fetch
				// a fresh stream.
				if(os == null) {
					waitEvent();
					continue ;
				}
				
				
				try {
					AppLogger.d(TAG, "PushClient - WWorker - wQueue.take()");
					// Blocks until update or heartBeat offers a message; the taken message is
					// written once and is not put back.
					SendMessage sm = wQueue.take();
					AppLogger.d(TAG, "S2. PushClient - WWorker - wQueue.take() - done");
					try {
						LocalServer.writeData(os, sm.toByteArray(), 1);
					} catch (IOException e) {
						e.printStackTrace();
						uninit();
						reElecteLocalServer();
						waitEvent();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public class RWorker extends Thread {
		@Override
		public void run() {
			while(true){
				InputStream is = null;
				try {
					if(ls == null) {
						reElecteLocalServer();
						waitEvent();
					}
					is = ls.getInputStream();
				} catch (Exception e) {
					e.printStackTrace();
					reElecteLocalServer();
					waitEvent();
				}
				if(is == null) {
					waitEvent();
					continue ;
				}
				
				try {
					AppLogger.d(TAG, "PushClient - RWorker - read..");
					// Reads a length, then exactly that many bytes, and parses those bytes as one
					// PushMessage.
					int len = LocalServer.readLength(is);
					byte[] buffer = LocalServer.readData(is, len);
					
					// InvalidProtocolBufferException extends IOException, so malformed bytes take
					// the same close-and-reelect path below.
					PushMessage pm = PushMessage.newBuilder().mergeFrom(buffer).build();
					processResult(pm);
				} catch (IOException e) {
					e.printStackTrace();
					uninit();
					reElecteLocalServer();
					waitEvent();
				} 
			}
		}
	}
	
	/**
	 * context is stored before the threads start, because their first step may broadcast through
	 * it.
	 */
	public synchronized void initContext(Context ctx){
		context = ctx;
		(new RWorker()).start();
		(new WWorker()).start();
	}
	
	public synchronized void reElecteLocalServer(){
		AppLogger.e(TAG, "reElecteLocalServer..");
		
		Intent intent = new Intent (Config.ACTION_ELECTION_LOCALSERVER);
		if(userid != null)
			intent.putExtra("userid", userid);
		
		context.sendBroadcast(intent);
	}
	
	/**
	 * Connects only when no socket is open, but always queues a fresh registration through update.
	 */
	public synchronized void init(String productID, String devID, String userid) {
		AppLogger.d(TAG, "init - productID:" + productID + ", devID:" + devID + ", userid:" + userid);
		this.productID = productID;
		this.devID = devID;
		this.userid = userid;
		
		
		if(ls == null) {
			try {
				ls = new LocalSocket();
	            // LocalSocketAddress defaults to Android's abstract namespace; this name must
	            // match the one the local server binds.
	            ls.connect(new LocalSocketAddress("LocalServer_Zalsalin_Push_Singleton"));
	            AppLogger.v(TAG, "PushClient connect OK!");
	            
	            
	            notifyEvent();
			} catch (IOException e) {
				e.printStackTrace();
				AppLogger.v(TAG, "PushClient connect failed!");
			    
				// Cleared so the workers do not treat the unconnected socket as live; the queued
				// registration waits until a later connect or heartBeat wakes the writer.
				ls = null;
				reElecteLocalServer();
			}
		}
		
		update();
	}
	
	
	public synchronized void update(){
		SendMessage.Builder sb = SendMessage.newBuilder();
		sb.setOp(1);
		sb.setOsType(1);
		// Integer.valueOf throws NumberFormatException when productID is null or non-numeric, so
		// init must have stored a numeric id.
		sb.setProductID(Integer.valueOf(productID));
		sb.setDevID(devID);
		sb.setUserID(userid);
		
		// Tags are rebuilt with a comma after each one, so "a,b" becomes "a,b,"; split drops a
		// trailing empty entry, so a stored "a,b," also yields "a,b,".
		String taglist = SpHelper.getSharedPreferences(context, Config.SPKEY_TAGS, "");
        if(taglist != null && !"".equals(taglist)) {
        	String[] tags = taglist.split(",");
        	if(tags != null && tags.length > 0) {
        		StringBuilder builder = new StringBuilder();
        		for(String str : tags) {
            		builder.append(str);
            		builder.append(",");
            	}
            	sb.setTag(builder.toString());
        	}
        }
		
		wQueue.clear();
		AppLogger.d(TAG, "S1. PushClient - update - wQueue.offer(sm)");
		wQueue.offer(sb.build());
	}
	
	public synchronized void heartBeat(){
		AppLogger.d(TAG, "heartBeat");
		SendMessage.Builder sb = SendMessage.newBuilder();
		// Op 0 carries no userID, unlike the op 1 registration built in update.
		sb.setOp(0);
		sb.setOsType(1);
		sb.setProductID(Integer.valueOf(productID));
		sb.setDevID(devID);
		
		AppLogger.d(TAG, "S1. PushClient - heartBeat - wQueue.offer(sm)");
		wQueue.offer(sb.build());
		// Wakes both workers; a worker that still finds ls null can answer with another election
		// broadcast before it waits again.
		notifyEvent();
	}
	
	/**
	 * Called by the workers on I/O failure; a second call does nothing, because ls is already
	 * null.
	 */
	public synchronized void uninit(){
		
		if(ls != null) {
			try {
				ls.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			ls = null;
		}
	}
	
	public synchronized void setPendingActivity(Class<?> cls){
		// Passed to Prompt.Notify as the target for notifications shown by processResult.
		pendingActivity = cls;
	}
	
	private synchronized void processResult(PushMessage pm) {
		
		if(pm == null) {
			return ;
		}
		
		AppLogger.d(TAG, "processResult - PushMessage:" + pm.toString());
		
		int productID = pm.getProductID();
		String userID = pm.getUserID();
		long id = pm.getID();
		List<MessageItem> items = pm.getMsgsList();
		long timeStamp = pm.getTimeStamp();
		int ispromt = pm.getPrompt();
		String title = pm.getTitle();
		String content = pm.getContent();
		
		// Each item becomes a RichItem tagged with the message id and its index, and a later
		// message with the same id replaces the stored list.
		if(items != null && items.size() > 0) {
			List<RichItem> richitems = new ArrayList<RichItem>();
			for(int i = 0; i < items.size();i++) {
				MessageItem mi = items.get(i);
				RichItem ri = new RichItem(id, i, mi);
				richitems.add(ri);
			}
			
			synchronized (richdatas) {
				richdatas.put(String.valueOf(id), richitems);
			}
		}
		
		// Prompt 0 means a silent broadcast to this app; any other value shows a notification
		// instead.
		if(ispromt == 0) {
			Intent intent = new Intent(Config.ACTION_MESSAGE_RECEIVED);
			intent.putExtra(Config.CPUSH_APPID, String.valueOf(productID));
			intent.putExtra(Config.USERID, userID);
			intent.putExtra(Config.MSGID, String.valueOf(id));
			intent.putExtra(Config.TITLE, title);
			intent.putExtra(Config.CONTENT, content);
			intent.putExtra(Config.TIME_STAMP, String.valueOf(timeStamp));
			// Restricts delivery to receivers in this app's package; the notification intent below
			// is not restricted.
			intent.setPackage(context.getPackageName());
			
			context.sendBroadcast(intent);
			
		}else {
			Intent intent = new Intent(Config.ACTION_NOTIFY_CLICK);
			intent.putExtra(Config.CPUSH_APPID, String.valueOf(productID));
			intent.putExtra(Config.USERID, userID);
			intent.putExtra(Config.MSGID, String.valueOf(id));
			intent.putExtra(Config.TITLE, title);
			intent.putExtra(Config.CONTENT, content);
			intent.putExtra(Config.TIME_STAMP, String.valueOf(timeStamp));
			
			// The pre-increment bumps the shared counter first, so each notification gets a new
			// id, e.g. 0 becomes 1.
			Prompt.Notify(++Prompt.notifyId, context, title, content, pendingActivity, intent);
			
		}
	}
	
	public void putRich(String id, List<RichItem> items) {
		synchronized (richdatas) {
			richdatas.put(id, items);
		}
	}
	
	public List<RichItem> getRich(String id) {
		synchronized (richdatas) {
			// remove hands the list over once; a second call with the same id returns null.
			return richdatas.remove(id);
		}
	}
	
	/**
	 * Waits only while no socket is open, so a connect notified before the wait is not missed, and
	 * returns on any notify or interrupt. Callers re-check ls themselves.
	 */
	private void waitEvent(){
		try {
			synchronized (wait_obj) {
				if(ls == null)
					wait_obj.wait();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}
	
	private void notifyEvent(){
		synchronized (wait_obj) {
			// notifyAll, not notify, so that both workers parked here wake.
			wait_obj.notifyAll();
		}
	}
	
	public synchronized void triggerUserEvent(){
		AppLogger.d(TAG, "triggerUserEvent ..");
	}
	
	public int getHeartBeatIntervalInMs(){
		return Config.DEFAULT_HEART_BEAT_INTERVAL_IN_MS;
	}
	
}
