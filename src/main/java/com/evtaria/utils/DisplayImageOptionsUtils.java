package com.evtaria.utils;

import android.content.Context;

import com.evtaria.meiriyiyuan.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * ImageLoader.displayImage 共用的显示配置
 */
public class DisplayImageOptionsUtils {

	public static DisplayImageOptions ImageOptions() {
		// 调用者随后直接用 ImageLoader.getInstance()；它还没初始化时先用默认配置初始化
		if (!ImageLoader.getInstance().isInited()) {
			Context context = currentApplication();
			if (context != null) {
				ImageloaderUtils.initImageLoader(context);
			}
		}
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_logo)
				.showImageForEmptyUri(R.drawable.ic_logo)
				.showImageOnFail(R.drawable.ic_logo).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	/**
	 * 当前进程的 Application（ActivityThread.currentApplication()）
	 */
	private static Context currentApplication() {
		try {
			return (Context) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
