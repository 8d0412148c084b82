/*
 * Displays remote images through the shared ImageLoader with one of three option sets. These are
 * the common options from DisplayImageOptionsUtils, LARGE for product images, and FULL_WIDTH for
 * full-width images.
 */
package com.evtaria.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evtaria.meiriyiyuan.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 用 Universal-Image-Loader 显示网络图片（ImageLoader 由 Application 初始化）
 */
public class ImageloaderUtils {

	/**
	 * EXACTLY scales the decoded bitmap down to the target view's size, and RGB_565 stores 2 bytes
	 * per pixel instead of ARGB_8888's 4.
	 */
	private static final DisplayImageOptions LARGE = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_logo)
			.showImageForEmptyUri(R.drawable.ic_logo)
			.showImageOnFail(R.drawable.ic_logo).cacheInMemory(true)
			.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * No placeholders are set, so the view stays empty until the image arrives; NONE decodes it at
	 * full size without scaling.
	 */
	private static final DisplayImageOptions FULL_WIDTH = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.NONE).build();

	/**
	 * 一般的图片（列表、头像等）
	 */
	public static void MyImageLoader2(String url, ImageView imageView,
			Context context) {
		ImageLoader.getInstance().displayImage(url, imageView,
				DisplayImageOptionsUtils.ImageOptions());
	}

	/**
	 * 商品大图（详情页、首页宫格），按控件大小缩小、用 RGB_565 省内存
	 */
	public static void MyImageLoader3(String url, ImageView imageView,
			Context context) {
		ImageLoader.getInstance().displayImage(url, imageView, LARGE);
	}

	/**
	 * 晒单的整宽图片（AdaptiveImageView），不缩小，加载前不放占位图以免按占位图比例排版
	 */
	public static void MyImageLoader4(String url, ImageView imageView,
			Context context) {
		ImageLoader.getInstance().displayImage(url, imageView, FULL_WIDTH);
	}

}
