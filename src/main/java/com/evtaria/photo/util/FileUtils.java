/*
 * Writes a bitmap as a lossless PNG (quality 100) into the SDPATH folder on external storage,
 * creating the folder when it is missing.
 */
package com.evtaria.photo.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照图片的保存：存到 SD 卡的 /Photo_LJ/ 目录下
 */
public class FileUtils {

	public static String SDPATH = Environment.getExternalStorageDirectory() + "/Photo_LJ/";

	/** 把图片保存为 SDPATH/picName.PNG */
	public static void saveBitmap(Bitmap bm, String picName) {
		try {
			File dir = new File(SDPATH);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The extension is added here, so picName "a" becomes SDPATH/a.PNG.
			File f = new File(SDPATH, picName + ".PNG");
			// Any older file of that name is deleted first, so the new image takes its place.
			if (f.exists()) {
				f.delete();
			}
			FileOutputStream out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
