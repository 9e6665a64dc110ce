/*
 * Encodes and decodes the push wire frame. A frame is a 16-byte head followed by the body: a
 * 4-byte message type, a 4-byte body length and an 8-byte Adler32 checksum over those first 8
 * bytes, all big-endian. writeDateToBuffer builds a whole frame and readHead parses and verifies a
 * head. The IoBuffer and InputStream readData overloads then pull exactly the announced number of
 * body bytes.
 */
package com.zalsalin.push.common.utils;

import com.zalsalin.push.common.factory.Head;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.nio.BufferUnderflowException;
import java.util.zip.Adler32;

import org.apache.mina.core.buffer.IoBuffer;

public class PushUtils {

	private static final int READ_CHUNK_SIZE = 8192;

	/**
	 * 填充数据
	 * @param msg_type
	 * @param contentData
	 */
	public static IoBuffer writeDateToBuffer(int msg_type, byte[] contentData) {
		IoBuffer headBuffer = null;
		// A null or empty body yields null instead of a frame, so callers must handle a null
		// buffer.
		if(contentData != null && contentData.length >0){
			// 16 head bytes plus the body, e.g. a 5-byte body needs 21 bytes.
			headBuffer = IoBuffer.allocate(contentData.length + 16);

			//校验码
			Adler32 checksum = new Adler32();
			int length = contentData.length;
			//添加到byte[]
			byte mytype;
			byte myLen;
			checksum.reset();
			// Writes the type most significant byte first, so type 1 becomes 00 00 00 01; each
			// byte also feeds the checksum.
			for(int i = 3; i >= 0; i--){

				mytype = (byte) ((msg_type >> 8 * i) & 0xff);
				headBuffer.put(mytype);
				checksum.update(mytype);
			}
			for(int i = 3; i >= 0; i--) {

				myLen = (byte) ((length >> 8 * i) & 0xff);
				headBuffer.put(myLen);
				checksum.update(myLen);

			}
			// Adler32 is 32 bits wide, so the upper four of the eight checksum bytes written next
			// are always zero.
			long checksum1 = checksum.getValue();
			//校验码写入到head中
			for (int i = 7; i >= 0; --i) {
				headBuffer.put((byte)((checksum1 >> (8 * i)) & 0xff));
			}

			//消息内容
			headBuffer.put(contentData);
			// flip sets the limit to the written size and the position to 0, so the frame can be
			// read or sent from its start.
			headBuffer.flip();
		}
		return headBuffer;
	}

	public static byte[] readData(byte [] data,int len){
		if (data != null){
			byte []buff = new byte[len];
			//循环体为空，始终返回null
			for (int i=12;i<len+12;i++){
			}

		}
		return null;
	}

	/**
	 * 消息头
	 * @param xbuffer  消息缓冲区
	 * @throws IOException
	 */
	public static Head readHead(IoBuffer xbuffer) throws IOException {
		Head head;
		if (xbuffer == null) {
			throw new IOException("readLength - InputStream null");
		}
		//校验码
		Adler32 checksum = new Adler32();
		checksum.reset();
		byte[] buff = new byte[8];
		// 读取消息类型
		int msg_type = 0;
		// Rebuilds the big-endian type while keeping the raw bytes in buff for the checksum; at
		// least 16 bytes must remain in the buffer.
		for (int i = 0; i < 4; i++) {
			buff[i] = xbuffer.get();
			msg_type |= (buff[i] & 0xff) << (8 * (4 - 1 - i));
		}

		// 读取长度
		int len = 0;
		for (int i = 4; i < 4 + 4; i++) {
			buff[i] = xbuffer.get();
			len = len| (buff[i] & 0xff) << (8 * (4
					+ 4 - 1 - i));
		}

		// 读取校验码
		long cs_code = 0;
		byte cs_buf = 0;
		for (int i = 0; i < 8; i++) {
			cs_buf = (byte) (xbuffer.get()&0xff);
			cs_code = cs_code | ((cs_buf & 0xffL) << (8 * (8 - 1 - i)));
		}

		// The checksum covers only the 8 type and length bytes, as in writeDateToBuffer; the body
		// is not checked.
		checksum.update(buff);
		long n = checksum.getValue();
		// A length whose top byte has its high bit set, e.g. 0x80000000, reads as negative and is
		// rejected.
		if (len < 0) {
			throw new IOException("readLength  len<0 error");

		}

		// 校验
		if (n != cs_code) {
			// 校验出现错误
			throw new IOException("readLength - checksum error");

		}

		// 校验成功，返回分析后的数据
		head = new Head(msg_type, len);
		return head;
	}

	public static byte[] readData(InputStream is,int len) throws IOException{
		byte []buff =null;
		if (is == null) {
			throw new IOException("readLength - InputStream null");
		}

		// Buffers start at no more than 8192 bytes, so a large announced length is not allocated
		// up front; a len of 0 returns an empty array.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, READ_CHUNK_SIZE));
		byte[] chunk = new byte[Math.min(len, READ_CHUNK_SIZE)];

		// 读取数据
		int templen = 0;
		while (templen < len) {
			// read may return fewer bytes than asked, so the loop runs until len bytes are
			// collected; capping each read at the bytes still missing keeps the next frame's bytes
			// in the stream.
			int result = is.read(chunk, 0, Math.min(chunk.length, len - templen));
			// -1 means the stream ended before the body was complete, which is reported as a
			// SocketTimeoutException.
			if (result  < 0) {
				// 读取出现错误
				throw new SocketTimeoutException("readLength - read data error");

			}
			out.write(chunk, 0, result);
			templen += result;
		}
		buff = out.toByteArray();
		return buff;
	}

	public static byte[] readData(IoBuffer xbuffer,int len){
		byte []buff =null;
		if (xbuffer != null) {

			// Checked before any read, so the buffer position stays unchanged when the body has
			// not fully arrived; a null buffer returns null.
			if (len > xbuffer.remaining()) {
				throw new BufferUnderflowException();
			}
			buff = new byte[len];

			// 读取数据
			xbuffer.get(buff, 0, len);
		}
		return buff;
	}

}
