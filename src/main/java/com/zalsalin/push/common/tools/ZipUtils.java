/*
 * Compresses and decompresses byte arrays in two formats, a single-entry ZIP and GZIP, with
 * matching pairs compress/decompress and gzipCompress/gzipDecompress. All streams work in memory;
 * any IOException is swallowed and the method returns null, as it does for null input. The ToStr
 * variants turn the decompressed bytes into a String, giving "" when decompression fails or yields
 * nothing.
 */
package com.zalsalin.push.common.tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 字节数组压缩、解压缩工具
 */
public class ZipUtils {
	/**
	 * 压缩字节数组
	 * @param data
	 * 			要压缩的字节数组
	 * @return
	 * 			压缩后的字节数组，失败时返回null。
	 */
	public final static byte[] compress(byte[] data) {
		byte[] rs = null;		

		if (data != null) {
			ZipOutputStream zos = null;
			ByteArrayOutputStream baos = null;

			try {			    
				baos = new ByteArrayOutputStream();
				zos = new ZipOutputStream(baos);
				// The data goes into one entry named "0"; decompress reads back only the first
				// entry, whatever its name.
				zos.putNextEntry(new ZipEntry("0"));	
				zos.write(data);
				zos.closeEntry();

				// Captured after closeEntry, which flushes the entry's compressed data into baos.
				rs = baos.toByteArray();

			} catch (IOException ignore) {
			} finally {
				if (zos != null) {
					try {
						zos.close();
					} catch (IOException ignore) {
					}
				}

				if (baos != null) {
					try {
						baos.close();
					} catch (IOException ignore) {
					}
				}
			}
		}

		return rs;
	}
	
	public final static byte[] gzipCompress(byte[] data) {
		byte[] rs = null;		

		if (data != null) {
			GZIPOutputStream gzipOS = null;
			ByteArrayOutputStream baos = null;

			try {			    
				baos = new ByteArrayOutputStream();
				gzipOS = new GZIPOutputStream(baos);
				gzipOS.write(data);
				// finish writes the remaining deflated data and the GZIP trailer into baos;
				// reading baos before it would give truncated output.
				gzipOS.finish();

				rs = baos.toByteArray();

			} catch (IOException ignore) {
			} finally {
				if (gzipOS != null) {
					try {
						gzipOS.close();
					} catch (IOException ignore) {
					}
				}

				if (baos != null) {
					try {
						baos.close();
					} catch (IOException ignore) {
					}
				}
			}
		}

		return rs;
	}
	
	public final static String decompressToStr(byte[] data) {
		byte[] rs = decompress(data);

		// new String uses the platform default charset, so the bytes must have been produced with
		// the same one to round-trip.
		return (rs == null|| rs.length==0) ? "" : (new String(rs));
	    
	}
	
	public final static String gzipDecompressToStr(byte[] data) {
		byte[] rs = gzipDecompress(data);

		return (rs == null|| rs.length==0) ? "" : (new String(rs));
	    
	}
	
	public final static byte[] decompress(byte[] data) {
		byte[] rs = null;
		
		if (data != null) {
			ByteArrayInputStream bais = null;
			ByteArrayOutputStream baos = null;
			ZipInputStream zis = null;
			
			try {
				baos = new ByteArrayOutputStream();
				bais = new ByteArrayInputStream(data);
				zis = new ZipInputStream(bais);
				
				// Positions the stream at the first entry; read then returns that entry's data
				// until its end, so later entries are ignored.
				zis.getNextEntry();
				byte[] buffer = new byte[1024];
	            
				int offset = -1;
				// Copies in chunks of up to 1024 bytes; for example a 2500-byte entry takes at
				// least three reads, then -1 ends the loop.
				while ((offset = zis.read(buffer)) != -1) {
					baos.write(buffer, 0, offset);
				}
	            
				rs = baos.toByteArray();
			} catch (IOException ignore) {
				
			} finally {
				if (zis != null) {
					try {
						zis.close();
					} catch (IOException ignore) {
						
					}
				}
				
				if (bais != null) {
					try {
						bais.close();
					} catch (IOException ignore) {
						
					}
				}
				
				if (baos != null) {
					try {
						baos.close();
					} catch (IOException ignore) {
						
					}
				}
			}
		}
		
		return rs;
	}
	//解压缩GZIP
	public final static byte[] gzipDecompress(byte[] data) {
		byte[] rs = null;
		
		if (data != null) {
			ByteArrayInputStream bais = null;
			ByteArrayOutputStream baos = null;
			GZIPInputStream gzipIS = null;
			
			try {
				baos = new ByteArrayOutputStream();
				bais = new ByteArrayInputStream(data);
				// The constructor reads and checks the GZIP header, so non-GZIP input fails here
				// with an IOException and the method returns null.
				gzipIS = new GZIPInputStream(bais);
				
		
					byte[] buffer = new byte[1024];
	            
					int offset = -1;
					while ((offset = gzipIS.read(buffer)) != -1) {
						baos.write(buffer, 0, offset);
					}
	            
					rs = baos.toByteArray();
				
			} catch (IOException ignore) {
				
			} finally {
				if (gzipIS != null) {
					try {
						gzipIS.close();
					} catch (IOException ignore) {
						
					}
				}
				
				if (bais != null) {
					try {
						bais.close();
					} catch (IOException ignore) {
						
					}
				}
				
				if (baos != null) {
					try {
						baos.close();
					} catch (IOException ignore) {
						
					}
				}
			}
		}
		
		return rs;
	}
}
