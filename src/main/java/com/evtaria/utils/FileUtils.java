/*
 * Checks whether a path exists, and deletes it if so without checking whether the delete
 * succeeded.
 */
package com.evtaria.utils;

import java.io.File;

public class FileUtils {

	/**
	 * 文件是否存在
	 */
	public static boolean contains(String path) {
		File file = new File(path);
		return file.exists();
	}

	/**
	 * 删除文件
	 */
	public static void remove(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

}
