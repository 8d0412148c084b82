/*
 * Measures and clears a cache folder on disk. getCacheSize sums file lengths through
 * getFolderSize's recursive walk and formats the byte total with getFormatSize; cleanCustomCache
 * empties a directory tree but keeps the directory itself.
 */
package com.evtaria.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小的计算和清除
 */
public class DataCleanManager {

	/**
	 * 目录（或文件）的总大小，格式化成文字，如 "0KB"、"1.2MB"
	 */
	public static String getCacheSize(File file) throws Exception {
		return getFormatSize(getFolderSize(file));
	}

	/**
	 * 清除目录里的全部文件（目录本身保留）
	 */
	public static void cleanCustomCache(String filePath) {
		deleteFilesByDirectory(new File(filePath));
	}

	/**
	 * Each subdirectory is emptied before item.delete runs on it, since File.delete fails on a
	 * directory that still has entries.
	 */
	private static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				if (item.isDirectory()) {
					deleteFilesByDirectory(item);
				}
				item.delete();
			}
		}
	}

	/**
	 * 总字节数；不存在时为 0
	 */
	private static long getFolderSize(File file) throws Exception {
		long size = 0;
		if (!file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		File[] fileList = file.listFiles();
		// An unreadable directory, whose listing is null, adds 0 bytes.
		if (fileList != null) {
			for (int i = 0; i < fileList.length; i++) {
				size = size + getFolderSize(fileList[i]);
			}
		}
		return size;
	}

	/**
	 * 字节数转成 KB/MB/GB/TB，保留两位小数，不足 1KB 时为 "0KB"
	 */
	private static String getFormatSize(double size) {
		// Example: 1258291 bytes is 1228.8 KB, then 1.1999998 MB, which is below 1 GB, so it
		// rounds to "1.2MB".
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return "0KB";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			BigDecimal result = new BigDecimal(Double.toString(kiloByte));
			// stripTrailingZeros drops a ".00"; toPlainString then prints 100.00 as "100" instead
			// of "1E+2".
			return result.setScale(2, BigDecimal.ROUND_HALF_UP)
					.stripTrailingZeros().toPlainString() + "KB";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result = new BigDecimal(Double.toString(megaByte));
			return result.setScale(2, BigDecimal.ROUND_HALF_UP)
					.stripTrailingZeros().toPlainString() + "MB";
		}
		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result = new BigDecimal(Double.toString(gigaByte));
			return result.setScale(2, BigDecimal.ROUND_HALF_UP)
					.stripTrailingZeros().toPlainString() + "GB";
		}
		BigDecimal result = new BigDecimal(teraBytes);
		return result.setScale(2, BigDecimal.ROUND_HALF_UP)
				.stripTrailingZeros().toPlainString() + "TB";
	}

}
