package com.zalsalin.push.common;

import android.os.SystemClock;

import com.zalsalin.common.protobuffer.SendMessageProtos.SendMessage;
import com.zalsalin.push.common.client.PushClient2;
import com.zalsalin.push.common.localserver.TcpManager;
import com.zalsalin.push.common.tools.SpHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;

/** One TCP connection to the push server, speaking the framed protocol of TcpManager. */
public class TcpClient {

	private final String host;
	private final int port;
	private Socket socket;
	private InputStream input;
	private OutputStream output;

	public TcpClient(String host, int port) throws IOException {
		this.host = host;
		this.port = port;
		connect();
	}

	private void connect() throws IOException {
		Socket fresh = new Socket();
		fresh.connect(new InetSocketAddress(host, port), (int) Config.CONNECT_TIMEOUT_MS);
		fresh.setSoTimeout(Config.TCP_READ_TIMEOUT);
		input = fresh.getInputStream();
		output = fresh.getOutputStream();
		socket = fresh;
	}

	/** Sends one client message (frame type 1) and notes the time for the receiver's idle check. */
	public synchronized void send(SendMessage message) throws IOException {
		TcpManager.writeData(output, message.toByteArray(), 1);
		if (PushClient2.getInstance().getContext() != null) {
			SpHelper.setEditor(PushClient2.getInstance().getContext(), "SPKEY_TCP_SENT_TIME", SystemClock.elapsedRealtime());
		}
	}

	/** The payload of the next frame; empty when the connection was just replaced (reopen). */
	public byte[] receive() throws IOException {
		InputStream in = input();
		try {
			int len = TcpManager.readLength(in);
			return TcpManager.readData(in, len);
		} catch (IOException e) {
			if (in != input()) {
				return new byte[0];
			}
			throw e;
		}
	}

	private synchronized InputStream input() {
		return input;
	}

	/**
	 * Drops the connection for a fresh one to the same server, connected on its own thread; sends and reads wait
	 * for it, so what is sent next goes on the fresh connection.
	 */
	public void reopen() {
		final CountDownLatch locked = new CountDownLatch(1);
		new Thread() {
			@Override
			public void run() {
				synchronized (TcpClient.this) {
					locked.countDown();
					Socket old = socket;
					try {
						connect();
						old.close();
					} catch (IOException e) {
						close();
					}
				}
			}
		}.start();
		try {
			locked.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void close() {
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	@Override
	public String toString() {
		return "TcpClient " + socket.getRemoteSocketAddress();
	}
}
