/*
 * Supplies the answering side of the heartbeat. Any inbound HeartMessageReq is recognised as a
 * request and answered with a HeartMessageRsp carrying the current time and the id "client". It
 * builds no requests of its own and recognises no responses.
 */
package com.zalsalin.push.common.heart;

import android.util.Log;

import com.zalsalin.common.protobuffer.HeartMessageReqProtos;
import com.zalsalin.common.protobuffer.HeartMessageRspProtos;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

public class KeepAlivePassiveMessageFactoryImpl implements KeepAliveMessageFactory {
	private static final String TAG = "KeepAlivePassiveMessageFactoryImpl";

	@Override
	public Object getRequest(IoSession ss) {
		return null;
	}

	@Override
	public Object getResponse(IoSession session, Object message) {
		HeartMessageRspProtos.HeartMessageRsp hmrsp = null;
		// Any other message yields null.
		if (message instanceof HeartMessageReqProtos.HeartMessageReq) {
			HeartMessageReqProtos.HeartMessageReq hmreq = (HeartMessageReqProtos.HeartMessageReq) message;
			String id = hmreq.getId();
			long ts = hmreq.getTs();
			int type = hmreq.getType();

			// now-ts in the log is the request's age in milliseconds on arrival, measured against
			// the sender's clock; e.g. ts 1000 received at 1250 gives 250.
			long times = System.currentTimeMillis();
			Log.v(TAG, "KeepAlivePassiveMessageFactoryImpl - getResponse - recv a heart request - id:" + id + ", ts:" + ts
					+ ", type:" + type + ", now-ts:" + (times - ts));
			hmrsp = HeartMessageRspProtos.HeartMessageRsp.newBuilder().setTs(times).setId("client").build();

		}
		return hmrsp;
	}

	@Override
	public boolean isRequest(IoSession session, Object message) {
		if (message instanceof HeartMessageReqProtos.HeartMessageReq) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isResponse(IoSession session, Object message) {
		return false;
	}

}
