package com.zalsalin.common.protobuffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

/** Push protocol: the result the server sends for a client message (frame type 9). */
public final class HMSResultProtos {

	private HMSResultProtos() {
	}

	/** Result code and text of a handled message. */
	public static final class HMSResult {
		private int result = 0;
		private String msg = "";

		private HMSResult() {
		}
		public int getResult() { return result; }
		public String getMsg() { return msg; }
		public byte[] toByteArray() {
			try {
				java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
				CodedOutputStream out = CodedOutputStream.newInstance(bytes);
				out.writeUInt32(1, result);
				out.writeString(2, msg);
				out.flush();
				return bytes.toByteArray();
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
		}
		public static HMSResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return newBuilder().mergeFrom(data).build();
		}
		public static Builder newBuilder() {
			return new Builder();
		}
		public static Builder newBuilder(HMSResult prototype) {
			return new Builder().mergeFrom(prototype);
		}
		@Override
		public String toString() {
			return "HMSResult{" + "result=" + result + ", msg=" + msg + "}";
		}
		public static final class Builder {
			private HMSResult result = new HMSResult();
			public Builder setResult(int value) { result.result = value; return this; }
			public Builder setMsg(String value) { result.msg = value == null ? "" : value; return this; }
			public Builder mergeFrom(HMSResult other) {
				result.result = other.result;
				result.msg = other.msg;
				return this;
			}
			public Builder mergeFrom(byte[] data) throws InvalidProtocolBufferException {
				try {
					CodedInputStream in = CodedInputStream.newInstance(data);
					int tag;
					while ((tag = in.readTag()) != 0) {
						switch (WireFormat.getTagFieldNumber(tag)) {
						case 1:
							result.result = in.readUInt32();
							break;
						case 2:
							result.msg = in.readString();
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
			public HMSResult build() {
				return new Builder().mergeFrom(result).result;
			}
		}
	}
}
