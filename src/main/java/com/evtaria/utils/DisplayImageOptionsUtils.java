/*
 * Supplies one shared set of ImageLoader display options.
 */
package com.evtaria.utils;

import com.evtaria.meiriyiyuan.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * ImageLoader.displayImage 共用的显示配置（ImageLoader 由 Application 初始化）
 */
public class DisplayImageOptionsUtils {

	/**
	 * Built once: the logo shows while loading, for an empty URI and on failure, and images are
	 * cached in memory and on disk.
	 */
	private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_logo)
			.showImageForEmptyUri(R.drawable.ic_logo)
			.showImageOnFail(R.drawable.ic_logo).cacheInMemory(true)
			.cacheOnDisk(true).build();

	public static DisplayImageOptions ImageOptions() {
		return OPTIONS;
	}

}
