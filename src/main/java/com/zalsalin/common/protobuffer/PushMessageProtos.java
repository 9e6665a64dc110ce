package com.zalsalin.common.protobuffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

/** Push protocol: the message the server pushes (frame type 2). Field numbers follow the field order. */
public final class PushMessageProtos {

	private PushMessageProtos() {
	}

	/** Server to client: a message for a product and user; prompt 0 is silent, else it is shown as a notification; dict is JSON. */
	public static final class PushMessage {
		/** One rich item of a push message. */
		public static final class MessageItem {
			private int type = 0;
			private String content = "";

			private MessageItem() {
			}
			public int getType() { return type; }
			public String getContent() { return content; }
			public byte[] toByteArray() {
				try {
					java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
					CodedOutputStream out = CodedOutputStream.newInstance(bytes);
					out.writeUInt32(1, type);
					out.writeString(2, content);
					out.flush();
					return bytes.toByteArray();
				} catch (java.io.IOException e) {
					throw new RuntimeException(e);
				}
			}
			public static MessageItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
				return newBuilder().mergeFrom(data).build();
			}
			public static Builder newBuilder() {
				return new Builder();
			}
			public static Builder newBuilder(MessageItem prototype) {
				return new Builder().mergeFrom(prototype);
			}
			@Override
			public String toString() {
				return "MessageItem{" + "type=" + type + ", content=" + content + "}";
			}
			public static final class Builder {
				private MessageItem result = new MessageItem();
				public Builder setType(int value) { result.type = value; return this; }
				public Builder setContent(String value) { result.content = value == null ? "" : value; return this; }
				public Builder mergeFrom(MessageItem other) {
					result.type = other.type;
					result.content = other.content;
					return this;
				}
				public Builder mergeFrom(byte[] data) throws InvalidProtocolBufferException {
					try {
						CodedInputStream in = CodedInputStream.newInstance(data);
						int tag;
						while ((tag = in.readTag()) != 0) {
							switch (WireFormat.getTagFieldNumber(tag)) {
							case 1:
								result.type = in.readUInt32();
								break;
							case 2:
								result.content = in.readString();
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
				public MessageItem build() {
					return new Builder().mergeFrom(result).result;
				}
			}
		}
		private int productID = 0;
		private String userID = "";
		private String myUserID = "";
		private long ID = 0L;
		private java.util.List<MessageItem> msgs = new java.util.ArrayList<MessageItem>();
		private long timeStamp = 0L;
		private int prompt = 0;
		private String title = "";
		private String content = "";
		private String dict = "";
		private int sendTAG = 0;
		private String centerServerID = "";

		private PushMessage() {
		}
		public int getProductID() { return productID; }
		public String getUserID() { return userID; }
		public String getMyUserID() { return myUserID; }
		public long getID() { return ID; }
		public java.util.List<MessageItem> getMsgsList() { return java.util.Collections.unmodifiableList(msgs); }
		public long getTimeStamp() { return timeStamp; }
		public int getPrompt() { return prompt; }
		public String getTitle() { return title; }
		public String getContent() { return content; }
		public String getDict() { return dict; }
		public int getSendTAG() { return sendTAG; }
		public String getCenterServerID() { return centerServerID; }
		public byte[] toByteArray() {
			try {
				java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
				CodedOutputStream out = CodedOutputStream.newInstance(bytes);
				out.writeUInt32(1, productID);
				out.writeString(2, userID);
				out.writeString(3, myUserID);
				out.writeUInt64(4, ID);
				for (MessageItem item : msgs) {
					out.writeBytes(5, ByteString.copyFrom(item.toByteArray()));
				}
				out.writeUInt64(6, timeStamp);
				out.writeUInt32(7, prompt);
				out.writeString(8, title);
				out.writeString(9, content);
				out.writeString(10, dict);
				out.writeUInt32(11, sendTAG);
				out.writeString(12, centerServerID);
				out.flush();
				return bytes.toByteArray();
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
		}
		public static PushMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return newBuilder().mergeFrom(data).build();
		}
		public static Builder newBuilder() {
			return new Builder();
		}
		public static Builder newBuilder(PushMessage prototype) {
			return new Builder().mergeFrom(prototype);
		}
		@Override
		public String toString() {
			return "PushMessage{" + "productID=" + productID + ", userID=" + userID + ", myUserID=" + myUserID + ", ID=" + ID + ", msgs=" + msgs + ", timeStamp=" + timeStamp + ", prompt=" + prompt + ", title=" + title + ", content=" + content + ", dict=" + dict + ", sendTAG=" + sendTAG + ", centerServerID=" + centerServerID + "}";
		}
		public static final class Builder {
			private PushMessage result = new PushMessage();
			public Builder setProductID(int value) { result.productID = value; return this; }
			public Builder setUserID(String value) { result.userID = value == null ? "" : value; return this; }
			public Builder setMyUserID(String value) { result.myUserID = value == null ? "" : value; return this; }
			public Builder setID(long value) { result.ID = value; return this; }
			public Builder addMsgs(MessageItem value) { result.msgs.add(value); return this; }
			public Builder setTimeStamp(long value) { result.timeStamp = value; return this; }
			public Builder setPrompt(int value) { result.prompt = value; return this; }
			public Builder setTitle(String value) { result.title = value == null ? "" : value; return this; }
			public Builder setContent(String value) { result.content = value == null ? "" : value; return this; }
			public Builder setDict(String value) { result.dict = value == null ? "" : value; return this; }
			public Builder setSendTAG(int value) { result.sendTAG = value; return this; }
			public Builder setCenterServerID(String value) { result.centerServerID = value == null ? "" : value; return this; }
			public Builder mergeFrom(PushMessage other) {
				result.productID = other.productID;
				result.userID = other.userID;
				result.myUserID = other.myUserID;
				result.ID = other.ID;
				result.msgs.addAll(other.msgs);
				result.timeStamp = other.timeStamp;
				result.prompt = other.prompt;
				result.title = other.title;
				result.content = other.content;
				result.dict = other.dict;
				result.sendTAG = other.sendTAG;
				result.centerServerID = other.centerServerID;
				return this;
			}
			public Builder mergeFrom(byte[] data) throws InvalidProtocolBufferException {
				try {
					CodedInputStream in = CodedInputStream.newInstance(data);
					int tag;
					while ((tag = in.readTag()) != 0) {
						switch (WireFormat.getTagFieldNumber(tag)) {
						case 1:
							result.productID = in.readUInt32();
							break;
						case 2:
							result.userID = in.readString();
							break;
						case 3:
							result.myUserID = in.readString();
							break;
						case 4:
							result.ID = in.readUInt64();
							break;
						case 5:
							result.msgs.add(MessageItem.parseFrom(in.readBytes().toByteArray()));
							break;
						case 6:
							result.timeStamp = in.readUInt64();
							break;
						case 7:
							result.prompt = in.readUInt32();
							break;
						case 8:
							result.title = in.readString();
							break;
						case 9:
							result.content = in.readString();
							break;
						case 10:
							result.dict = in.readString();
							break;
						case 11:
							result.sendTAG = in.readUInt32();
							break;
						case 12:
							result.centerServerID = in.readString();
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
			public PushMessage build() {
				return new Builder().mergeFrom(result).result;
			}
		}
	}
}
