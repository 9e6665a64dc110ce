/*
 * Keeps one TCP connection to the push server and moves protobuf messages over it with two
 * background threads. SendManager drains send_queue, which sendTcpMsg fills after dropping older
 * entries with the same user, product and op. ReceiveManager blocks on the client, parses each
 * payload as a PushMessage, hands it to PushClient2 and queues a confirm. While no connection
 * exists, both threads wait on wait_obj for up to 30 seconds and then call reConnect, which
 * notifies wait_obj after every attempt. The static helpers frame each payload behind a 16-byte
 * header of two big-endian ints and their Adler32 checksum.
 */
package com.zalsalin.push.common.localserver;

import com.zalsalin.common.protobuffer.PushMessageProtos.PushMessage;
import com.zalsalin.common.protobuffer.SendMessageProtos.SendMessage;
import com.zalsalin.push.common.Config;
import com.zalsalin.push.common.TcpClient;
import com.zalsalin.push.common.client.PushClient2;
import com.zalsalin.push.common.tools.AppLogger;
import com.zalsalin.push.common.tools.ZalsalinTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.zip.Adler32;

public class TcpManager {
	private static final String TAG = "LocalServer";
	public static final String UNIX_SOCKET_ADDR = "LocalServer_Zalsalin_Push_Singleton";
	private static final int READ_CHUNK_SIZE = 8192;
	
	private static TcpManager instance = null;
	/**
	 * Replaced only while holding the TcpManager.class lock; volatile so both worker threads read
	 * the latest client without taking that lock.
	 */
	private static volatile TcpClient tcpclient = null;
	
	/**
	 * Monitor the workers wait on while disconnected; reConnect and sendTcpMsg notify it so they
	 * recheck at once instead of after the 30-second timeout.
	 */
	static Object wait_obj = null;
	static LinkedBlockingDeque<SendMessage> send_queue = null; 
	
	public static TcpManager getInstance() {
		if (instance == null) {
			instance = new TcpManager();
		}
		return instance;
	}
	
	private ReceiveManager receiveManager = null;
	private SendManager sendManager;
	private TcpManager() {
		wait_obj = new Object();
		send_queue = new LinkedBlockingDeque<SendMessage>();
	}
	
	/**
	 * Starts a worker only when it is missing or dead, so repeated calls do not duplicate threads.
	 * Each worker constructor also calls reConnectAsync, but reConnect's null check under the
	 * class lock turns the extra attempts into no-ops once one succeeds.
	 */
	public void init() {
		if ( receiveManager == null || !receiveManager.isAlive()) {
			receiveManager = new ReceiveManager();
			receiveManager.start();
		}

		if (sendManager == null || !sendManager.isAlive()) {
			sendManager = new SendManager();
			sendManager.start();
		}
		
		reConnectAsync();
	}
	
	/**
	 * Must follow init, since both workers are dereferenced directly.
	 */
	public void uninit() {
		receiveManager.notify_stop();
		sendManager.notify_stop();
		
		send_queue.clear();
		
		closeTcpclient();
	}
	
	/**
	 * The close broadcast goes out only when a client was actually closed, so repeated calls send
	 * it once.
	 */
	private void closeTcpclient() {
		synchronized (TcpManager.class) {
			if (tcpclient != null) {
				tcpclient.close();
				tcpclient = null;
				PushClient2.getInstance().sendTcpCloseConnBroadcast();
			}
		}
	}
	
	public void reConnectAsync() {
		new Thread() {
			@Override
			public void run() {
				reConnect();
			}
		}.start();
	}
	
	/**
	 * Connects only when no client exists; a failed connect leaves tcpclient null. The notify
	 * below runs either way, so waiting workers recheck the outcome.
	 */
	public void reConnect() {
		synchronized (TcpManager.class) {
			if (tcpclient == null) {
				AppLogger.d(TAG, "LocalServer - reConnect tcpclient");

				try {
					tcpclient = new TcpClient(Config.SERVER_IP, Config.SERVER_PORT);
				}catch (Exception e) {
					e.printStackTrace();
					tcpclient = null;
				}
				
				if (tcpclient != null) {
					PushClient2.getInstance().defaultAutoHB();//读取缺省心跳时间
					PushClient2.getInstance().commitUpdate();
					PushClient2.getInstance().sendTcpConnBroadcast(tcpclient);
				}
			}
		}
		
		synchronized (wait_obj) {
			wait_obj.notifyAll();
		}
	}
	
	public synchronized boolean isTcpclientActive() {
		return tcpclient != null ? true : false;
	}
	
	/**
	 * Queues on a fresh thread so callers, including ReceiveManager sending confirms, never block
	 * on the dedupe scan.
	 */
	public synchronized void sendTcpMsg(SendMessage obj) {
		final SendMessage sm = ZalsalinTools.volidSendMsgSig(obj);
		AppLogger.e("sig md5 = " + sm.getSig());
		new Thread() {
			public void run() {
				AppLogger.e("sendTcpMsg -> add -> send_queue size = "  + send_queue.size() 
						+ "，offer sendmsg ="+ sm.getOp() + ",obj = " + sm.toString() );
				
				addSendQueueOutRepeat(sm);
				
				synchronized (wait_obj) {
					wait_obj.notifyAll();
				}	
			}
		}.start();
	}
	
	/**
	 * Example: the queue holds user "a", product 1, op 5, and the same triple arrives; the old
	 * entry is removed and the new one goes to the head. Op 3 messages are never removed. A
	 * heartbeat (op 0) with no connection is discarded and, if the network is up, triggers
	 * PushClient2.init instead.
	 */
	final void addSendQueueOutRepeat(SendMessage sm) {
		boolean isHeartBeat = (sm.getOp() == 0);
		if (isTcpclientActive() || !isHeartBeat) {	//当连接活动时，或不是心跳包时才添加数据包
			if (!send_queue.isEmpty()) {
				int pid = sm.getProductID();
				String uid = sm.getUserID();
				uid = uid == null ? "" : uid;
				int op = sm.getOp();
				Iterator<SendMessage> itr = send_queue.iterator();
				while (itr.hasNext()) {
					SendMessage tmp = itr.next();
					// A queued message with a null user id never matches, since the new id was
					// turned into "" and "".equals(null) is false.
					if (uid.equals(tmp.getUserID()) 
							&& tmp.getProductID() == pid 
							&& tmp.getOp() == op 
							&& op != 3) {
						itr.remove();
					}
				}
			}
			
			// Non-heartbeats jump to the head and are taken next; heartbeats wait at the tail.
			if (!isHeartBeat) {
				send_queue.offerFirst(sm);
			}
			else {
				send_queue.offer(sm);
			}
		}
		else {
			if (PushClient2.getInstance().isNetworkConnected()) {//当是心跳包且tcp链接为空时，重连
				PushClient2.getInstance().init();
			}
		}
	}
	
	private class ReceiveManager extends Thread {
		boolean shouldStop = false;
		
		public ReceiveManager() {
			reConnectAsync();
		}
		
		public void run() {
			while (true) {
				synchronized (this) {
					if (shouldStop) {
						break;
					}
				}
				
				if (this.isInterrupted()) {
					break;
				}
				
				// Local copy so the error handler closes only the client that failed, not a newer
				// one reConnect created meanwhile.
				TcpClient client = tcpclient;
				try {
					byte[] res = null;
					// res stays null on this path, so parsing below is skipped.
					if (client == null) {
						AppLogger.d(TAG, "ReceiveManager - tcpclient is null!");
						synchronized (wait_obj) {
							wait_obj.wait(30 * 1000);
						}
						AppLogger.d(TAG, "ReceiveManager - tcpclient null wakeup!");
						reConnect();
					}
					else {
						res = client.receive();
						AppLogger.d(TAG, "R1. ReceiveManager - tcpclient.receive() done - len:" + res.length);
					}

					AppLogger.e("Receive_push_bytes = " + res + ", tcpclient = " + tcpclient);
					if(res != null && res.length > 0) //如果有返回结果
					{
						//处理
						PushMessage pm = PushMessage.newBuilder().mergeFrom(res).build();
						pm.getID();
						pm.getSendTAG();

						// Runs result processing and the confirm under one class-level lock,
						// serializing them with any other code that locks HashMap.class.
						synchronized (HashMap.class) { //统一线程锁
							PushClient2.getInstance().processResult(pm); //分处理返回
							sendTcpMsg(PushClient2.getInstance().sendConfirm(pm));	//发送confirm
						}
					}
				} catch (InterruptedException e) {
					AppLogger.d(TAG, "---InterruptedException");
				} catch (SocketTimeoutException e) {
					AppLogger.d(TAG, "---SocketTimeoutException");
				} catch (Exception e) {
					e.printStackTrace();
					synchronized (TcpManager.class) {
						if (client != null && tcpclient == client) {
							closeTcpclient();
						}
					}
					continue;
				}
			}
		}

		public void notify_stop() {
			synchronized (this) {
				shouldStop = true;
			}
			this.interrupt();
		}
	}
	
	private class SendManager extends Thread {
		boolean shouldStop = false;
		
		public SendManager() {
			reConnectAsync();
		}
		
		public void run() {
			while(true) {
				synchronized (this) {
					if (shouldStop) {
						break;
					}
				}
				
				SendMessage sm = null;
				try{
					AppLogger.d(TAG, "SenderManager - send_queue.take()");
					// Blocks until a message is queued.
					sm = send_queue.take();
					AppLogger.d(TAG, "SenderManager - send_queue.take() - done");
					if(tcpclient != null) { //如果TcpClient Socket连接则发送数据
						tcpclient.send(sm);
						AppLogger.d(TAG, "S4. SenderManager - tcpclient.send(sm) - done");
					}
					else {
						// A requeued heartbeat is discarded here, because addSendQueueOutRepeat
						// drops heartbeats while tcpclient is null.
						AppLogger.d(TAG, "SenderManager - tcpclient is null!");
						if (sm != null) {
							addSendQueueOutRepeat(sm);//发送失败，放回发送队列
						}
						synchronized (wait_obj) {
							wait_obj.wait(30 * 1000);
						}
						AppLogger.d(TAG, "SenderManager - tcpclient null wakeup!");
						reConnect();
					}
				}
				catch(InterruptedException e) {
					e.printStackTrace();
				}
				catch(Exception ex) {
					ex.printStackTrace();
					if (sm != null) {
						addSendQueueOutRepeat(sm);//发送失败，放回发送队列
					}
					closeTcpclient();
					continue;
				}
			}
		}
		
		/**
		 * The notify wakes a wait on wait_obj and the interrupt breaks a blocked take.
		 */
		public void notify_stop() {
			synchronized (this) {
				shouldStop = true;
			}
			synchronized (wait_obj) {
				wait_obj.notify();
			}
			this.interrupt();
		}
	}
	
	/**
	 * Example: availableProcess 1 and a 300-byte buf give header bytes 00 00 00 01 00 00 01 2C,
	 * then the Adler32 of those 8 bytes as 8 bytes, top four zero. Null or empty buf writes
	 * nothing.
	 */
	public static void writeData(OutputStream output, byte[] buf, int availableProcess) throws IOException {
		AppLogger.d(TAG, "writeData - OutputStream:" + output);
		
		if(buf == null || buf.length <= 0 || output == null) {
			return;
		}
		
		Adler32 adler32 = new Adler32();
		int len = buf.length;
		adler32.reset();
		
		// availableProcess
		for (int i = 3; i >= 0; i--) {
			int val = (availableProcess >> (i * 8)) & 0xFF;
			output.write(val);
			adler32.update(val);
		}
		
		// length
		for (int i = 3; i >= 0; i--) {
			int val = (len >> (i * 8)) & 0xFF;
			output.write(val);
			adler32.update(val);
		}
		
		// Adler32 check sum
		long chksum = adler32.getValue();
		for (int i = 7; i >= 0; i--) {
			long val = (chksum >> (i * 8)) & 0xFF;
			output.write((int)val);
		}

		output.write(buf);
		output.flush();
		AppLogger.d(TAG, "writeData - output.flush() done");

	}

	/**
	 * Reads the 16-byte header from writeData and recomputes Adler32 over its first 8 bytes. A
	 * negative length or checksum mismatch throws. The availableProcess field is parsed but not
	 * returned.
	 */
	public static int readLength(InputStream input) throws IOException {
		AppLogger.d(TAG, "readLength - InputStream:" + input);
		if (input == null) {
			throw new IOException("readLength - InputStream null");
		}
		
		Adler32 adler32 = new Adler32();
		adler32.reset();
		
		int availableProcess = 0;
		byte[] buffer = new byte[8];
		for (int i = 0; i < 4; i++) {
			byte val = (byte)input.read();
			availableProcess |= (0xFF & val) << (3 - i) * 8;
			buffer[i] = val;
		}
		
		int len = 0;
		long recchksum = 0;
		for (int i = 4; i < 8; i++) {
			byte val = (byte)input.read();
			len |= (0xFF & val) << (7 - i) * 8;
			buffer[i] = val;
		}
		
		for (int i = 0; i < 8; i++) {
			byte chksum = (byte)input.read();
			recchksum |= (0xFFL & chksum) << (7 - i) * 8;
		}
		
		adler32.update(buffer);
		long chksum = adler32.getValue();
		
		if (len < 0) {
			throw new IOException("readLength  len<0 error");
		}
		
		if (chksum != recchksum) {
			throw new IOException("readLength - checksum error");
		}

		AppLogger.d(TAG, "readLength - len:" + len);
		return len;
	}
	
	/**
	 * read may return fewer bytes than asked, so chunks accumulate until len bytes arrive; end of
	 * stream throws. A len of 0 returns an empty array without reading.
	 */
	public static byte[] readData(InputStream input, int len) throws IOException {
		AppLogger.d(TAG, "readData - InputStream:" + input + ", len:" + len);
		if (input == null) {
			throw new IOException("readLength - InputStream null");
		}
		
		int chunkSize = Math.min(len, READ_CHUNK_SIZE);
		ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
		byte[] chunk = new byte[chunkSize];
		int offset = 0;
		while(offset < len) {
			int ret = input.read(chunk, 0, Math.min(chunk.length, len - offset));
			if (ret < 0) {
				throw new IOException("readLength - read data error");
			}
			else {
				out.write(chunk, 0, ret);
				offset += ret;
			}
		}
		
		return out.toByteArray();
	}
	
	/**
	 * May return null while disconnected.
	 */
	public TcpClient getTcpClient()
	{
		return tcpclient;
	}
}
