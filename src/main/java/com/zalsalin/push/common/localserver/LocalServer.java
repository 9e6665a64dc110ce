/*
 * Relays protobuf messages between local apps and one TCP connection to the push server. Local
 * clients connect to the Unix socket UNIX_SOCKET_ADDR, and Connector starts a Sender thread for
 * each. A Sender reads framed SendMessages, registers its socket under the message's productID and
 * adds the message to the shared send_queue. SendManager drains that queue into the TcpClient.
 * ReceiveManager reads PushMessages from the TcpClient, writes each to the socket registered for
 * its productID and queues a confirmation. Call getInstance, then init; uninit stops the threads
 * and closes the sockets.
 */
package com.zalsalin.push.common.localserver;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.zalsalin.common.protobuffer.PushMessageProtos;
import com.zalsalin.common.protobuffer.SendMessageProtos;
import com.zalsalin.push.common.Config;
import com.zalsalin.push.common.TcpClient;
import com.zalsalin.push.common.tools.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.Adler32;

import lombok.SneakyThrows;

@Deprecated
public class LocalServer {

	private Connector connector = null;
	private ReceiveManager receiveManager = null;
	private SendManager sendManager;
	private static final String TAG = "LocalServer";
	public static final String UNIX_SOCKET_ADDR = "LocalServer_Zalsalin_Push_Singleton";
	/**
	 * Filled by Sender threads and ReceiveManager confirmations and drained only by SendManager;
	 * being unbounded, offer does not fail.
	 */
	private static LinkedBlockingQueue<SendMessageProtos.SendMessage> send_queue;
	/**
	 * Monitor on which SendManager and ReceiveManager wait up to 30 s while no TCP client exists;
	 * reConnect notifies it.
	 */
	private static Object wait_obj;
	private static LocalServer instance = null;
	/**
	 * Current server connection, set or cleared only while holding the LocalServer.class lock;
	 * null means disconnected.
	 */
	private static TcpClient tcpclient = null;
	private static LocalServerSocket localServerSocket = null;
	/**
	 * Local client sockets keyed by productID as a string; Sender and ReceiveManager hold the
	 * HashMap.class lock around it.
	 */
	private static HashMap<String, LocalSocket> map = null;
	/**
	 * Device ID placed in every confirmation sent to the server.
	 */
	private static String devID;

	/**
	 * Only the first call creates the instance; later calls return it and ignore their devID
	 * argument.
	 */
	public static LocalServer getInstance(String sdevID) {
		if (instance == null) {
			instance = new LocalServer(sdevID);
		}
		return instance;
	}

	/**
	 * Sets the static queue, map and monitor that all worker threads share; no thread runs until
	 * init.
	 */
	private LocalServer(String sdevID) {
		LocalServer.devID = sdevID;
		wait_obj = new Object();
		map = new HashMap<String, LocalSocket>();
		LocalServer.send_queue = new LinkedBlockingQueue<SendMessageProtos.SendMessage>();

	}

	/**
	 * Creates the server socket and the three worker threads only while no server socket exists;
	 * every call then starts an asynchronous reconnect.
	 */
	public void init() {
		if (localServerSocket == null) {
			try {
				localServerSocket = new LocalServerSocket(LocalServer.UNIX_SOCKET_ADDR);

				connector = new Connector(localServerSocket);
				connector.start();

				receiveManager = new ReceiveManager();
				receiveManager.start();

				sendManager = new SendManager();
				sendManager.start();

			} catch (IOException e) {

				// On failure the socket field ends up null and no thread was started, so a later
				// init retries the whole setup.
				e.printStackTrace();
				if (localServerSocket != null) {
					try {
						localServerSocket.close();
					} catch (IOException e1) {

					}
					localServerSocket = null;
				}
			}
		}
		reConnectAsync();
	}

	/**
	 * The threads are told to stop before the server socket closes, because Connector is woken by
	 * connecting to that socket, which must still be open.
	 */
	public void uninit() {
		if (connector != null)
			connector.notify_stop();
		if (receiveManager != null)
			receiveManager.notify_stop();
		if (sendManager != null)
			sendManager.notify_stop();

		if (map != null && map.size() > 0) {
			for (LocalSocket s : map.values()) {
				if (s != null) {
					try {
						s.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		map.clear();
		send_queue.clear();

		try {
			if (localServerSocket != null)
				localServerSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			localServerSocket = null;
		}
	}

	/**
	 * Accepts local connections in a loop and hands each to its own Sender thread; shouldStop is
	 * checked only after accept returns.
	 */
	private class Connector extends Thread {
		LocalServerSocket localServerSocket;
		boolean shouldStop;

		public Connector(LocalServerSocket ls) {
			this.localServerSocket = ls;
			this.shouldStop = false;
		}

		public void notify_stop() {
			synchronized (this) {
				shouldStop = true;
			}
			// connect once so that the blocking accept() returns
			LocalSocket ls = new LocalSocket();
			LocalSocketAddress address = new LocalSocketAddress(LocalServer.UNIX_SOCKET_ADDR);
			try {
				ls.connect(address, 1000);
				ls.close();
			} catch (IOException e) {

				e.printStackTrace();
			}
			interrupt();
		}

		public void run() {
			while (true) {
				try {
					LocalSocket ls = localServerSocket.accept();
					// The wake-up connection from notify_stop also gets a Sender, which ends when
					// it reads end of stream.
					new Sender(ls).start();
				} catch (IOException e) {
					e.printStackTrace();
				}

				synchronized (this) {
					if (shouldStop)
						break;
				}
			}
		}
	}

	/**
	 * Runs reConnect on a new thread so the caller does not wait for the TCP connect.
	 */
	public void reConnectAsync() {
		new Thread() {
			public void run() {
				reConnect();
			}
		}.start();
	}

	/**
	 * Creates a TcpClient only if none exists, under the class lock so concurrent calls here open
	 * at most one; a failed connect leaves it null. Waiters on wait_obj are woken either way so
	 * they recheck at once.
	 */
	public void reConnect() {
		synchronized (LocalServer.class) {
			if (tcpclient == null) {
				AppLogger.d(TAG, "LocalServer - reConnect tcpclient");
				try {
					tcpclient = new TcpClient(Config.SERVER_IP, Config.SERVER_PORT);
				} catch (Exception e) {
					e.printStackTrace();
					tcpclient = null;
				}
			}
		}
		synchronized (wait_obj) {
			wait_obj.notifyAll();
		}
	}

	/**
	 * Forwards each queued message to tcpclient, and puts it back when there is no connection or
	 * the send fails.
	 */
	private class SendManager extends Thread {
		boolean shouldStop;

		SendManager() {
			shouldStop = false;
			reConnectAsync();
		}

		/**
		 * Wakes the thread from wait_obj and, through interrupt, from a blocking take, so it
		 * reaches the shouldStop check.
		 */
		public void notify_stop() {
			synchronized (this) {
				this.shouldStop = true;
			}
			synchronized (wait_obj) {
				wait_obj.notify();
			}
			interrupt();
		}

		public void run() {
			while (true) {

				synchronized (this) {
					if (shouldStop)
						break;
				}

				SendMessageProtos.SendMessage sm = null;
				try {
					AppLogger.d(TAG, "SenderManager - send_queue.take()");
					sm = send_queue.take();
					AppLogger.d(TAG, "SenderManager - send_queue.take() - done");

					if (tcpclient != null) {
						tcpclient.send(sm);
						AppLogger.d(TAG, "S4. SenderManager - tcpclient.send(sm) - done");
					} else {
						AppLogger.d(TAG, "SenderManager - tcpclient is null!");

						// put the message back until the connection is restored
						if (sm != null) {
							// offer appends at the tail, so the requeued message moves behind any
							// already waiting.
							send_queue.offer(sm);
						}

						synchronized (wait_obj) {
							// Waits at most 30000 ms, less if reConnect notifies, then tries to
							// connect itself.
							wait_obj.wait(30000);
						}

						AppLogger.d(TAG, "SenderManager - tcpclient null wakeup!");

						reConnect();

					}

				} catch (InterruptedException e) {
					// An interrupt only returns to the loop, where shouldStop is checked.
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();

					// A failed send puts the message back and drops the connection, so the next
					// pass waits and reconnects.
					if (sm != null) {
						send_queue.offer(sm);
					}

					synchronized (LocalServer.class) {
						if (tcpclient != null) {
							tcpclient.close();
							tcpclient = null;
						}
					}
				}

			}

		}

	}

	/**
	 * Reads pushes from the server and delivers each to the local client registered for its
	 * productID.
	 */
	private class ReceiveManager extends Thread {
		boolean shouldStop;

		ReceiveManager() {
			this.shouldStop = false;
			reConnectAsync();
		}

		public void run() {
			while (true) {
				synchronized (this) {
					if (shouldStop)
						break;
				}
				// Uses a snapshot of tcpclient so that on failure it closes only the connection it
				// used, not a newer one another thread made meanwhile.
				TcpClient client = tcpclient;
				try {
					byte[] data = null;
					if (client == null) {
						AppLogger.d(TAG, "ReceiveManager - tcpclient is null!");

						synchronized (wait_obj) {
							wait_obj.wait(30000);
						}

						AppLogger.d(TAG, "ReceiveManager - tcpclient null wakeup!");

						reConnect();
					} else {
						data = client.receive();
						AppLogger.d(TAG, "R1. ReceiveManager - tcpclient.receive() done - len:" + data.length);
					}

					if (data != null && data.length > 0) {
						PushMessageProtos.PushMessage pm;
						PushMessageProtos.PushMessage.Builder builder = PushMessageProtos.PushMessage.newBuilder();
						builder.mergeFrom(data);
						pm = builder.build();

						int productID = pm.getProductID();
						long confirmID = pm.getID();

						LocalSocket ls = null;
						// If no local client is registered for the product, the push is dropped
						// and no confirmation is queued.
						synchronized (HashMap.class) {
							ls = map.get(String.valueOf(productID));

							if (ls != null) {
								try {
									OutputStream output = ls.getOutputStream();
									AppLogger.d(TAG, "R2. ReceiveManager - while - writeData");
									// The raw bytes from the server are forwarded unchanged,
									// framed with type 0x02.
									writeData(output, data, 0x02);

									// confirm the delivered message to the server
									SendMessageProtos.SendMessage.Builder builder2 = SendMessageProtos.SendMessage
											.newBuilder().setOp(0x03).setOsType(0x01).setProductID(productID)
											.setDevID(devID).setConfirmID(confirmID);
									SendMessageProtos.SendMessage localSm = builder2.build();

									// Queued only after the write succeeded, carrying the push's
									// ID as confirmID.
									send_queue.offer(localSm);

								} catch (Exception e) {
									// A failed write drops that local client from the map, and the
									// push goes unconfirmed.
									e.printStackTrace();
									try {
										ls.close();
									} catch (Exception ee) {
										ee.printStackTrace();
									} finally {
										synchronized (HashMap.class) {
											map.remove(String.valueOf(productID));
										}
									}
								}
							}
						}

					}

				} catch (InterruptedException e) {
					// Timeouts and interrupts keep the connection; any other exception closes it,
					// so the next pass waits and reconnects.
					AppLogger.d(TAG, "---InterruptedException");
				} catch (SocketTimeoutException e) {
					AppLogger.d(TAG, "---SocketTimeoutException");
				} catch (Exception e) {
					e.printStackTrace();
					synchronized (LocalServer.class) {
						if (client != null && tcpclient == client) {
							tcpclient.close();
							tcpclient = null;
						}
					}
				}

			}

		}

		/**
		 * Interrupts the thread so a wait on wait_obj ends and the loop sees shouldStop.
		 */
		public void notify_stop() {
			synchronized (this) {
				this.shouldStop = true;
			}
			interrupt();
		}

	}

	/**
	 * Serves one local client for its lifetime: reads frames until an error or end of stream, then
	 * closes the socket.
	 */
	private class Sender extends Thread {
		private LocalSocket localSocket;

		public Sender(LocalSocket ls) {
			localSocket = ls;
		}

		public void run() {
			try {
				if (localSocket != null) {
					InputStream input;
					input = localSocket.getInputStream();

					int len = 0;
					byte[] data = null;

					while (true) {
						AppLogger.d(TAG, "Sender - while - read..");
						// readLength throws on end of stream or a bad header, which leaves the
						// loop through the IOException catch.
						len = readLength(input);
						if (len > 0) {
							data = readData(input, len);

							if (data != null) {
								SendMessageProtos.SendMessage sm = null;
								SendMessageProtos.SendMessage.Builder builder = SendMessageProtos.SendMessage
										.newBuilder();
								builder.mergeFrom(data);
								sm = builder.build();
								if (sm != null) {
									synchronized (HashMap.class) {
										LocalSocket ls = map.get(String.valueOf(sm.getProductID()));
										if (ls == null) {
											// The first message on a socket registers it as the
											// client for that product.
											map.put(String.valueOf(sm.getProductID()), localSocket);
										} else if (ls != localSocket) {
											// new localSocket is repetitive
											map.put(String.valueOf(sm.getProductID()), localSocket);
											// The newer socket takes over the product and the
											// older one is closed, so pushes for this product go
											// to the latest client.
											try {
												ls.close();
											} catch (Exception e) {
												e.printStackTrace();

											}
										}

									}

									// drop queued messages of the same product and op
									if (!send_queue.isEmpty()) {
										// E.g. with {product 7, op 1} and {product 7, op 2}
										// queued, a new {7, op 1} removes the first, keeps the
										// second and is appended after it.
										int productID = sm.getProductID();
										int op = sm.getOp();
										Iterator<SendMessageProtos.SendMessage> ite = send_queue.iterator();
										while (ite.hasNext()) {
											SendMessageProtos.SendMessage tmp_sm = ite.next();
											if (tmp_sm.getProductID() == productID && tmp_sm.getOp() == op) {
												ite.remove();
											}
										}
									}

									AppLogger.d(TAG, "S3. Sender - send_queue.offer(sm op) : " + sm.getOp());
									send_queue.offer(sm);
								}

							}
						} else if (len == 0) {
							// A zero-length frame carries no message, so the next header is read.
							continue;
						} else {
							break;
						}
					}
				}

			} catch (IOException e) {
				e.printStackTrace();

			} finally {
				if (localSocket != null) {
					try {
						localSocket.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				localSocket = null;
			}
		}
	}

	/**
	 * Frames one message for a local client as a 4-byte type and a 4-byte length, both big-endian,
	 * then an 8-byte big-endian Adler-32 of those 8 bytes, then the payload. E.g. type 2 with 5
	 * bytes gives 00 00 00 02 00 00 00 05, then the checksum with its top 4 bytes zero because
	 * Adler-32 fits in 32 bits, then the 5 bytes. Null or empty data, or a null stream, writes
	 * nothing.
	 */
	public static void writeData(OutputStream output, byte[] data, int type) throws IOException {
		AppLogger.d(TAG, "writeData - OutputStream:" + output);
		if (data == null || data.length <= 0) {
			return;
		}

		if (output == null) {
			return;
		}

		Adler32 adler = new Adler32();
		int len = data.length;
		adler.reset();
		for (int i = 3; i >= 0; i--) {
			int c = (type >> (i * 8)) & 0xff;
			output.write(c);
			adler.update(c);
		}

		for (int i = 3; i >= 0; i--) {
			int c = (len >> (i * 8)) & 0xff;
			output.write(c);
			adler.update(c);
		}

		long sum = adler.getValue();
		for (int i = 7; i >= 0; i--) {
			int c = (int) ((sum >> (i * 8)) & 0xff);
			output.write(c);
		}
		output.write(data);
		output.flush();
		AppLogger.d(TAG, "writeData - output.flush() done");
	}

	@SneakyThrows
	public static int readLength(InputStream input) {
		AppLogger.d(TAG, "readLength - InputStream:" + input);
		if (input == null) {
			throw new IOException("readLength - InputStream null");
		}

		Adler32 adler = new Adler32();
		adler.reset();

		int type = 0;
		int len = 0;
		long sum = 0;
		byte[] array = new byte[8];

		for (int i = 0; i < 4; i++) { /* 4 type */
			int c = input.read();
			if (c < 0)
				throw new java.net.SocketTimeoutException("readLength - read type error");
			type = (type << 8) | c;
			array[i] = (byte) c;
		}

		for (int i = 4; i < 8; i++) { /* 4 len */
			int c = input.read();
			if (c < 0)
				throw new java.net.SocketTimeoutException("readLength - read len error");
			array[i] = (byte) c;
			len = (len << 8) | c;
		}

		for (int i = 0; i < 8; i++) {
			int c = input.read();
			if (c < 0)
				throw new java.net.SocketTimeoutException("readLength - read checksum error");
			sum = (sum << 8) | c;
		}
		// Only the eight type and length bytes feed the checksum; the payload is not covered.
		adler.update(array);
		long checksum = adler.getValue();

		if (len < 0) {
			throw new IOException("readLength  len<0 error");
		}

		if (checksum != sum) {
			throw new IOException("readLength - checksum error");
		}

		AppLogger.d(TAG, "readLength - len:" + len);
		return len;
	}

	/**
	 * Reads exactly len bytes in pieces of at most 8192. E.g. len 20000 takes reads of up to 8192,
	 * 8192 and 3616 bytes, or more reads if read returns fewer bytes. len 0 returns an empty
	 * array, and end of stream before len bytes throws SocketTimeoutException.
	 */
	@SneakyThrows
	public static byte[] readData(InputStream input, int len) {
		AppLogger.d(TAG, "readData - InputStream:" + input + ", len:" + len);

		if (input == null) {
			throw new IOException("readLength - InputStream null");
		}

		// grow the buffer with the bytes actually received instead of trusting the announced length
		int chunk = Math.min(len, 8192);
		byte[] buf = new byte[chunk];
		ByteArrayOutputStream bos = new ByteArrayOutputStream(chunk);
		int size = 0;
		int count = 0;
		while (size < len) {

			count = input.read(buf, 0, Math.min(buf.length, len - size));

			if (count < 0)
				throw new java.net.SocketTimeoutException("readLength - read data error");
			bos.write(buf, 0, count);
			size += count;
		}
		return bos.toByteArray();

	}
}
