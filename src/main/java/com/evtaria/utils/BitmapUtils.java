/*
 * Loads bitmaps from a local path or an http(s) URL, decodes downsampled copies of large local
 * images, and writes bitmaps as PNG or JPEG into a pepper folder on external storage. Each save
 * goes through save, which closes the stream even when writing throws, and pepperDir, which
 * creates the folder on demand. The fixed-name PNG methods overwrite the same file each time,
 * while saveMyBitmap4 names the file from its argument and returns its absolute path.
 */
package com.evtaria.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {
	// 上传前压缩到的大小
	private static final int REQ_WIDTH = 480;
	private static final int REQ_HEIGHT = 800;

	/**
	 * 图片保存目录：SD 卡 /pepper/
	 */
	private static File pepperDir() {
		File dir = new File(OSUtils.getSdCardDirectory() + "/pepper/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 从网络（http/https）或本地路径取图片，失败时返回 null
	 */
	public static Bitmap GetLocalOrNetBitmap(String url) {
		if (url == null) {
			return null;
		}
		// Anything not starting with "http" is decoded as a file path, and https passes this test
		// too; decodeFile returns null when it fails.
		if (!url.startsWith("http")) {
			return BitmapFactory.decodeFile(url);
		}
		InputStream in = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connect and read each time out after 15 seconds; this is blocking network I/O, which
			// Android rejects on the main thread.
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(15 * 1000);
			conn.setDoInput(true);
			conn.connect();
			in = conn.getInputStream();
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// The stream is closed and the connection dropped on success and on failure alike.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 计算缩小倍数
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		// Takes the smaller rounded ratio: a 1920x2560 photo gives round(2560/800) = 3 and
		// round(1920/480) = 4, so inSampleSize is 3; images within 480x800 keep 1.
		if (height > reqHeight || width > reqWidth) {
			int heightRatio = Math.round((float) height / (float) reqHeight);
			int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * 按路径读本地图片，缩小到约 480x800 以便上传
	 */
	public static Bitmap getSmallBitmap(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This first pass reads only the dimensions, so the ratio is known before the real decode.
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = calculateInSampleSize(options, REQ_WIDTH,
				REQ_HEIGHT);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	private static void save(File file, Bitmap bitmap,
			Bitmap.CompressFormat format, int quality) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			// finally closes the stream even if compress or flush throws, and the IOException
			// still reaches the caller.
			bitmap.compress(format, quality, out);
			out.flush();
		} finally {
			out.close();
		}
	}

	/**
	 * 保存微博头像到 /pepper/2.png（微博首次登录时上传）
	 */
	public static void saveMyBitmap2(String bitName, Bitmap bitmap) {
		// A null bitmap is skipped and nothing is written; write errors are only printed.
		if (bitmap == null) {
			return;
		}
		try {
			save(new File(pepperDir(), "2.png"), bitmap,
					Bitmap.CompressFormat.PNG, 100);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存 QQ 头像到 /pepper/3.png（QQ 首次登录时上传）
	 */
	public static void saveMyBitmap3(String bitName, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		try {
			save(new File(pepperDir(), "3.png"), bitmap,
					Bitmap.CompressFormat.PNG, 100);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 压缩成 JPEG 存到 /pepper/&lt;bitName&gt;.jpg，返回文件路径（随后上传）
	 */
	public static String saveMyBitmap4(String bitName, Bitmap bitmap)
			throws IOException {
		File file = new File(pepperDir(), bitName + ".jpg");
		// JPEG at quality 80; errors creating or writing the file go to the caller.
		save(file, bitmap, Bitmap.CompressFormat.JPEG, 80);
		return file.getAbsolutePath();
	}

}
