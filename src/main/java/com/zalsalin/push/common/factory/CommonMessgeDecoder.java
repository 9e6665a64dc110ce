/*
 * Splits the inbound MINA byte stream into protobuf messages, using a head from PushUtils.readHead
 * whose type picks the message class and whose len gives the body size. The demuxing decoder first
 * asks decodable whether a whole frame is present. decode then reads the head again, consumes len
 * bytes and writes the parsed message to the output. Types 2, 9, 100 and 101 become PushMessage,
 * HMSResult, HeartMessageReq and HeartMessageRsp; any other type is logged and its body discarded.
 */
package com.zalsalin.push.common.factory;

import android.util.Log;

import com.zalsalin.common.protobuffer.HMSResultProtos;
import com.zalsalin.common.protobuffer.HeartMessageReqProtos;
import com.zalsalin.common.protobuffer.HeartMessageRspProtos;
import com.zalsalin.common.protobuffer.PushMessageProtos;
import com.zalsalin.push.common.utils.PushUtils;

import java.io.IOException;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.demux.MessageDecoder;
import org.apache.mina.filter.codec.demux.MessageDecoderResult;

public class CommonMessgeDecoder implements MessageDecoder {
	private static final String TAG = null;

	@Override
	public MessageDecoderResult decodable(IoSession session, IoBuffer in) {
		// 消息太短，数据不够
		if (in.remaining() < 16) {
			return MessageDecoderResult.NEED_DATA;

		}

		Head head = null;
		// A head that fails to parse is handled like a missing one, so the frame is rejected
		// instead of the exception escaping.
		try {
			head = PushUtils.readHead(in);
		} catch (Exception e) {
		}
		// A zero or negative length is rejected, so a frame with an empty body never decodes.
		if (head == null || head.len <= 0)
			return MessageDecoderResult.NOT_OK;

		// OK only once the whole body has arrived after the head; e.g. len 40 with 30 bytes
		// remaining waits for more.
		if (in.remaining() < head.len)
			return MessageDecoderResult.NEED_DATA;
		else
			return MessageDecoderResult.OK;
	}

	@Override
	public MessageDecoderResult decode(IoSession session, IoBuffer in, ProtocolDecoderOutput out)
			throws IOException {
		Head head = PushUtils.readHead(in);
		if (head == null || head.len <= 0)
			return MessageDecoderResult.NOT_OK;

		if (head.type == 2) {
			byte[] data = PushUtils.readData(in, head.len);
			PushMessageProtos.PushMessage pm = PushMessageProtos.PushMessage.newBuilder().mergeFrom(data).build();
			out.write(pm);

		} else if (head.type == 9) {
			byte[] data = PushUtils.readData(in, head.len);
			HMSResultProtos.HMSResult pm = HMSResultProtos.HMSResult.newBuilder().mergeFrom(data).build();
			out.write(pm);
		} else if (head.type == 100) {
			byte[] data = PushUtils.readData(in, head.len);
			HeartMessageReqProtos.HeartMessageReq pm = HeartMessageReqProtos.HeartMessageReq.newBuilder()
					.mergeFrom(data).build();
			out.write(pm);
		} else if (head.type == 101) {
			byte[] data = PushUtils.readData(in, head.len);
			HeartMessageRspProtos.HeartMessageRsp pm = HeartMessageRspProtos.HeartMessageRsp.newBuilder()
					.mergeFrom(data).build();
			out.write(pm);
		} else {
			Log.e(TAG, "CommonMessgeDecoder - unknow head.type" + head.type);
			// The body is still consumed so that the next head is read from the right position.
			PushUtils.readData(in, head.len);
		}

		return MessageDecoderResult.OK;
	}

	@Override
	public void finishDecode(IoSession session, ProtocolDecoderOutput out) {
	}

}
