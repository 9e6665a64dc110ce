package com.zalsalin.common.protobuffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

/** Push protocol: the heartbeat answer (frame type 101). */
public final class HeartMessageRspProtos {

	private HeartMessageRspProtos() {
	}

	/** Heartbeat answer: time stamp and the answering side. */
	public static final class HeartMessageRsp {
		private long ts = 0L;
		private String id = "";

		private HeartMessageRsp() {
		}
		public long getTs() { return ts; }
		public String getId() { return id; }
		public byte[] toByteArray() {
			try {
				java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
				CodedOutputStream out = CodedOutputStream.newInstance(bytes);
				out.writeUInt64(1, ts);
				out.writeString(2, id);
				out.flush();
				return bytes.toByteArray();
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
		}
		public static HeartMessageRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return newBuilder().mergeFrom(data).build();
		}
		public static Builder newBuilder() {
			return new Builder();
		}
		public static Builder newBuilder(HeartMessageRsp prototype) {
			return new Builder().mergeFrom(prototype);
		}
		@Override
		public String toString() {
			return "HeartMessageRsp{" + "ts=" + ts + ", id=" + id + "}";
		}
		public static final class Builder {
			private HeartMessageRsp result = new HeartMessageRsp();
			public Builder setTs(long value) { result.ts = value; return this; }
			public Builder setId(String value) { result.id = value == null ? "" : value; return this; }
			public Builder mergeFrom(HeartMessageRsp other) {
				result.ts = other.ts;
				result.id = other.id;
				return this;
			}
			public Builder mergeFrom(byte[] data) throws InvalidProtocolBufferException {
				try {
					CodedInputStream in = CodedInputStream.newInstance(data);
					int tag;
					while ((tag = in.readTag()) != 0) {
						switch (WireFormat.getTagFieldNumber(tag)) {
						case 1:
							result.ts = in.readUInt64();
							break;
						case 2:
							result.id = in.readString();
							break;
						default:
							in.skipField(tag);
						}
					}
					return this;
				} catch (InvalidProtocolBufferException e) {
					throw e;
				} catch (java.io.IOException e) {
					throw new InvalidProtocolBufferException(e.getMessage());
				}
			}
			public HeartMessageRsp build() {
				return new Builder().mergeFrom(result).result;
			}
		}
	}
}
