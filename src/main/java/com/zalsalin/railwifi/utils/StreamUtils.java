/*
 * Copies one stream into another byte by byte until end of input, leaving both streams open.
 */
package com.zalsalin.railwifi.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
	public static void CopyStream(InputStream is, OutputStream os)
			throws IOException {
		int c;
		while ((c = is.read()) != -1) {
			os.write(c);
		}
	}
}
