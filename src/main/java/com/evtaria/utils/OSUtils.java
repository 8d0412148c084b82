/*
 * Returns the absolute path of the primary external storage root.
 */
package com.evtaria.utils;

import android.os.Environment;

public class OSUtils {

	/**
	 * SD 卡（外部存储）根目录的绝对路径，末尾不带 "/"
	 */
	public static String getSdCardDirectory() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

}
