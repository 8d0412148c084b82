/*
 * Configures the shared Universal Image Loader at application start, storing downloaded images on
 * disk in an app-specific cache directory named quwu_image.
 */
package com.evtaria.imageloader;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class MyApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		File cacheDir = StorageUtils.getIndividualCacheDirectory(this,
				"quwu_image");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).diskCacheFileCount(200)
				.diskCache(new UnlimitedDiskCache(cacheDir)).build();

		// Initializing here, before any activity starts, makes this configuration available to
		// ImageLoader calls made from the activities.
		ImageLoader.getInstance().init(config);
	}
}
