/*
 * Turns outgoing protobuf messages into framed buffers. Each known class is serialized and handed
 * with its type code to PushUtils.writeDateToBuffer, and the result goes to the MINA output.
 * SendMessage gets type 1, HeartMessageReq 100 and HeartMessageRsp 101; the heartbeat codes match
 * those CommonMessgeDecoder reads back.
 */
package com.zalsalin.push.common.factory;

import android.util.Log;

import com.zalsalin.common.protobuffer.HeartMessageReqProtos;
import com.zalsalin.common.protobuffer.HeartMessageRspProtos;
import com.zalsalin.common.protobuffer.SendMessageProtos;
import com.zalsalin.push.common.utils.PushUtils;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.apache.mina.filter.codec.demux.MessageEncoder;

public class SendMessageEncoder implements MessageEncoder<Object> {
	private static final String TAG = "SendMessageEncoder";

	/**
	 * Creates a new instance of the encoder
	 */
	public SendMessageEncoder() {
	}

	@Override
	public void encode(IoSession session, Object message, ProtocolEncoderOutput out) {
		if (message instanceof SendMessageProtos.SendMessage) {
			SendMessageProtos.SendMessage sm = (SendMessageProtos.SendMessage) message;
			byte[] data = sm.toByteArray();
			out.write(PushUtils.writeDateToBuffer(1, data));
		} else if (message instanceof HeartMessageReqProtos.HeartMessageReq) {
			HeartMessageReqProtos.HeartMessageReq hmreq = (HeartMessageReqProtos.HeartMessageReq) message;
			byte[] data = hmreq.toByteArray();
			out.write(PushUtils.writeDateToBuffer(100, data));
		} else if (message instanceof HeartMessageRspProtos.HeartMessageRsp) {
			HeartMessageRspProtos.HeartMessageRsp hmrsp = (HeartMessageRspProtos.HeartMessageRsp) message;
			byte[] data = hmrsp.toByteArray();
			out.write(PushUtils.writeDateToBuffer(101, data));
		} else if (message instanceof IoBuffer) {
			// An IoBuffer is taken as already framed and written unchanged.
			out.write(message);
		} else {
			// Any other object is logged and dropped, and nothing is written for it.
			Log.e(TAG, "message type unknown");
		}
	}
}
