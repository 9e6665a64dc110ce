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

/** One TCP connection to the push server, speaking the framed protocol of TcpManager. */
public class TcpClient {

	private final Socket socket;
	private final InputStream input;
	private final OutputStream output;

	public TcpClient(String host, int port) throws IOException {
		socket = new Socket();
		socket.connect(new InetSocketAddress(host, port), (int) Config.CONNECT_TIMEOUT_MS);
		socket.setSoTimeout(Config.TCP_READ_TIMEOUT);
		input = socket.getInputStream();
		output = socket.getOutputStream();
	}

	/** Sends one client message (frame type 1) and notes the time for the receiver's idle check. */
	public synchronized void send(SendMessage message) throws IOException {
		TcpManager.writeData(output, message.toByteArray(), 1);
		if (PushClient2.getInstance().getContext() != null) {
			SpHelper.setEditor(PushClient2.getInstance().getContext(), "SPKEY_TCP_SENT_TIME", SystemClock.elapsedRealtime());
		}
	}

	/** The payload of the next frame. */
	public byte[] receive() throws IOException {
		int len = TcpManager.readLength(input);
		return TcpManager.readData(input, len);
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
