package com.zalsalin.common.protobuffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

/** Push protocol: the message a client sends (frame type 1). Field numbers follow the field order. */
public final class SendMessageProtos {

	private SendMessageProtos() {
	}

	/** Client to server: op 0 heartbeat, 1 register/update, 3 confirm, 6/7 notification clicked, 8 custom event. */
	public static final class SendMessage {
		private int op = 0;
		private int osType = 0;
		private int productID = 0;
		private String devID = "";
		private String userID = "";
		private String channel = "";
		private int nextHB = 0;
		private String version = "";
		private String POI = "";
		private String tag = "";
		private long longitudeE6 = 0L;
		private long latitudeE6 = 0L;
		private String centerServerID = "";
		private long confirmID = 0L;
		private int sendTAG = 0;
		private String serect = "";
		private String jsonStr = "";
		private String sig = "";

		private SendMessage() {
		}
		public int getOp() { return op; }
		public int getOsType() { return osType; }
		public int getProductID() { return productID; }
		public String getDevID() { return devID; }
		public String getUserID() { return userID; }
		public String getChannel() { return channel; }
		public int getNextHB() { return nextHB; }
		public String getVersion() { return version; }
		public String getPOI() { return POI; }
		public String getTag() { return tag; }
		public long getLongitudeE6() { return longitudeE6; }
		public long getLatitudeE6() { return latitudeE6; }
		public String getCenterServerID() { return centerServerID; }
		public long getConfirmID() { return confirmID; }
		public int getSendTAG() { return sendTAG; }
		public String getSerect() { return serect; }
		public String getJsonStr() { return jsonStr; }
		public String getSig() { return sig; }
		public byte[] toByteArray() {
			try {
				java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
				CodedOutputStream out = CodedOutputStream.newInstance(bytes);
				out.writeUInt32(1, op);
				out.writeUInt32(2, osType);
				out.writeUInt32(3, productID);
				out.writeString(4, devID);
				out.writeString(5, userID);
				out.writeString(6, channel);
				out.writeUInt32(7, nextHB);
				out.writeString(8, version);
				out.writeString(9, POI);
				out.writeString(10, tag);
				out.writeUInt64(11, longitudeE6);
				out.writeUInt64(12, latitudeE6);
				out.writeString(13, centerServerID);
				out.writeUInt64(14, confirmID);
				out.writeUInt32(15, sendTAG);
				out.writeString(16, serect);
				out.writeString(17, jsonStr);
				out.writeString(18, sig);
				out.flush();
				return bytes.toByteArray();
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
		}
		public static SendMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return newBuilder().mergeFrom(data).build();
		}
		public static Builder newBuilder() {
			return new Builder();
		}
		public static Builder newBuilder(SendMessage prototype) {
			return new Builder().mergeFrom(prototype);
		}
		@Override
		public String toString() {
			return "SendMessage{" + "op=" + op + ", osType=" + osType + ", productID=" + productID + ", devID=" + devID + ", userID=" + userID + ", channel=" + channel + ", nextHB=" + nextHB + ", version=" + version + ", POI=" + POI + ", tag=" + tag + ", longitudeE6=" + longitudeE6 + ", latitudeE6=" + latitudeE6 + ", centerServerID=" + centerServerID + ", confirmID=" + confirmID + ", sendTAG=" + sendTAG + ", serect=" + serect + ", jsonStr=" + jsonStr + ", sig=" + sig + "}";
		}
		public static final class Builder {
			private SendMessage result = new SendMessage();
			public Builder setOp(int value) { result.op = value; return this; }
			public Builder setOsType(int value) { result.osType = value; return this; }
			public Builder setProductID(int value) { result.productID = value; return this; }
			public Builder setDevID(String value) { result.devID = value == null ? "" : value; return this; }
			public Builder setUserID(String value) { result.userID = value == null ? "" : value; return this; }
			public Builder setChannel(String value) { result.channel = value == null ? "" : value; return this; }
			public Builder setNextHB(int value) { result.nextHB = value; return this; }
			public Builder setVersion(String value) { result.version = value == null ? "" : value; return this; }
			public Builder setPOI(String value) { result.POI = value == null ? "" : value; return this; }
			public Builder setTag(String value) { result.tag = value == null ? "" : value; return this; }
			public Builder setLongitudeE6(long value) { result.longitudeE6 = value; return this; }
			public Builder setLatitudeE6(long value) { result.latitudeE6 = value; return this; }
			public Builder setCenterServerID(String value) { result.centerServerID = value == null ? "" : value; return this; }
			public Builder setConfirmID(long value) { result.confirmID = value; return this; }
			public Builder setSendTAG(int value) { result.sendTAG = value; return this; }
			public Builder setSerect(String value) { result.serect = value == null ? "" : value; return this; }
			public Builder setJsonStr(String value) { result.jsonStr = value == null ? "" : value; return this; }
			public Builder setSig(String value) { result.sig = value == null ? "" : value; return this; }
			public Builder mergeFrom(SendMessage other) {
				result.op = other.op;
				result.osType = other.osType;
				result.productID = other.productID;
				result.devID = other.devID;
				result.userID = other.userID;
				result.channel = other.channel;
				result.nextHB = other.nextHB;
				result.version = other.version;
				result.POI = other.POI;
				result.tag = other.tag;
				result.longitudeE6 = other.longitudeE6;
				result.latitudeE6 = other.latitudeE6;
				result.centerServerID = other.centerServerID;
				result.confirmID = other.confirmID;
				result.sendTAG = other.sendTAG;
				result.serect = other.serect;
				result.jsonStr = other.jsonStr;
				result.sig = other.sig;
				return this;
			}
			public Builder mergeFrom(byte[] data) throws InvalidProtocolBufferException {
				try {
					CodedInputStream in = CodedInputStream.newInstance(data);
					int tag;
					while ((tag = in.readTag()) != 0) {
						switch (WireFormat.getTagFieldNumber(tag)) {
						case 1:
							result.op = in.readUInt32();
							break;
						case 2:
							result.osType = in.readUInt32();
							break;
						case 3:
							result.productID = in.readUInt32();
							break;
						case 4:
							result.devID = in.readString();
							break;
						case 5:
							result.userID = in.readString();
							break;
						case 6:
							result.channel = in.readString();
							break;
						case 7:
							result.nextHB = in.readUInt32();
							break;
						case 8:
							result.version = in.readString();
							break;
						case 9:
							result.POI = in.readString();
							break;
						case 10:
							result.tag = in.readString();
							break;
						case 11:
							result.longitudeE6 = in.readUInt64();
							break;
						case 12:
							result.latitudeE6 = in.readUInt64();
							break;
						case 13:
							result.centerServerID = in.readString();
							break;
						case 14:
							result.confirmID = in.readUInt64();
							break;
						case 15:
							result.sendTAG = in.readUInt32();
							break;
						case 16:
							result.serect = in.readString();
							break;
						case 17:
							result.jsonStr = in.readString();
							break;
						case 18:
							result.sig = in.readString();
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
			public SendMessage build() {
				return new Builder().mergeFrom(result).result;
			}
		}
	}
}
