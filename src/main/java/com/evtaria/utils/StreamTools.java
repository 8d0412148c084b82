/*
 * Reads an input stream to its end, closes it, and decodes the bytes as UTF-8.
 */
package com.evtaria.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamTools {

	/**
	 * 把输入流读完并按 UTF-8 转成字符串
	 */
	public static String streamToStr(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
			while ((len = is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
		} finally {
			is.close();
		}
		// Decoding the whole buffer at once keeps intact any multi-byte character split across
		// 1024-byte reads.
		return new String(baos.toByteArray(), "UTF-8");
	}

}
