/*
 * Holds an image file path and decodes a downscaled bitmap from it on the first getBitmap call,
 * caching it; setBitmap can supply a bitmap directly, and toString hands back the path.
 */
package com.evtaria.photo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 一张图片：路径和（需要时才解码的）缩略图
 */
public class ImageItem {
	/** 缩略图的最大边长（像素） */
	private static final int MAX_SIZE = 1000;

	public String imagePath;
	private Bitmap bitmap;

	public Bitmap getBitmap() {
		if (bitmap == null && imagePath != null) {
			// 按比例缩小解码，避免大图占满内存
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, options);
			// Sample doubles until both sides fit in MAX_SIZE: a 4000x3000 photo goes to
			// 2000x1500, then 1000x750, so sample is 4. If decoding fails bitmap stays null and
			// the next call tries again.
			int sample = 1;
			while (options.outWidth / sample > MAX_SIZE || options.outHeight / sample > MAX_SIZE) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			bitmap = BitmapFactory.decodeFile(imagePath, options);
		}
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** 作为文件路径使用（上传时） */
	@Override
	public String toString() {
		return imagePath;
	}
}
