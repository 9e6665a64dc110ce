package com.zalsalin.push.common.localserver;

import com.zalsalin.common.protobuffer.SendMessageProtos.SendMessage;
import com.zalsalin.push.common.TcpClient;

/** The push client's session with the server, carried by TcpManager's connection and queues. */
public class SessionManager {

	private static final SessionManager instance = new SessionManager();

	public static SessionManager getInstance() {
		return instance;
	}

	public void init() {
		TcpManager.getInstance().init();
	}

	public void uninit() {
		TcpManager.getInstance().uninit();
	}

	/** Drops the connection for a fresh one (a new user registers on it, an idle one is renewed). */
	public void closeTcpclient() {
		TcpClient client = TcpManager.getInstance().getTcpClient();
		if (client != null) {
			client.reopen();
		}
	}

	public void sendTcpMsg(SendMessage message) {
		TcpManager.getInstance().sendTcpMsg(message);
	}

	/** Queues a click / custom event report like any other message. */
	public void startNotifyClickedQueue(SendMessage message) {
		sendTcpMsg(message);
	}

	public boolean isTcpclientActive() {
		return TcpManager.getInstance().isTcpclientActive();
	}

	public Object getTcpclientObj() {
		return TcpManager.getInstance().getTcpClient();
	}
}
