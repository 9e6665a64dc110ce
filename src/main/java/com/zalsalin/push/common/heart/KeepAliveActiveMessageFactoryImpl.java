/*
 * Supplies heartbeats for the side that pings. getRequest builds a HeartMessageReq stamped with
 * the current time, type 0 and the ID from the PushClient2 singleton. Only HeartMessageRsp objects
 * count as replies.
 */
package com.zalsalin.push.common.heart;

import com.zalsalin.common.protobuffer.HeartMessageReqProtos;
import com.zalsalin.common.protobuffer.HeartMessageRspProtos;
import com.zalsalin.push.common.client.PushClient2;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

public class KeepAliveActiveMessageFactoryImpl implements KeepAliveMessageFactory {

	@Override
	public Object getRequest(IoSession ss) {
		long ts = System.currentTimeMillis();
		String id = PushClient2.getInstance().getTripleID();

		HeartMessageReqProtos.HeartMessageReq hmreq = HeartMessageReqProtos.HeartMessageReq.newBuilder().setTs(ts)
				.setId(id).setType(0).build();
		return hmreq;
	}

	@Override
	public Object getResponse(IoSession session, Object message) {
		return null;
	}

	@Override
	public boolean isRequest(IoSession session, Object message) {
		// Incoming requests are never recognised, and getResponse returns null, so this factory
		// answers no pings.
		return false;
	}

	@Override
	public boolean isResponse(IoSession session, Object message) {
		if (message instanceof HeartMessageRspProtos.HeartMessageRsp) {
			return true;
		} else {
			return false;
		}
	}

}
