/*
 * Holds the activity and the photo path shared with ChooseDialog. It turns a camera or album
 * result into a square crop request whose cropped bitmap comes back inside the reply intent, and
 * savePhoto writes that bitmap to a file.
 */
package com.evtaria.cropimage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像/晒单图片的拍照、相册选图和裁剪：
 * 拍照的照片写到构造时给的路径（请求码 2107），相册选图（请求码 2106），
 * 两者在 onActivityResult 里交给本类启动系统裁剪（请求码 2108，裁剪结果在 "data" 里），
 * savePhoto 把裁剪结果保存成文件。
 */
public class CropHelper {
	public static final int REQUEST_ALBUM = 2106;
	public static final int REQUEST_CAMERA = 2107;
	public static final int REQUEST_CROP = 2108;
	/** 裁剪输出的边长（像素） */
	private static final int OUTPUT_SIZE = 300;

	private final Activity mActivity;
	private final String mPath;

	public CropHelper(Activity activity, String path) {
		this.mActivity = activity;
		this.mPath = path;
	}

	/** 拍照时照片写入的文件 */
	String getPhotoPath() {
		return mPath;
	}

	/** 拍照返回：照片已写在 mPath，开始裁剪 */
	public void getDataFromCamera(Intent data) {
		// The capture intent carried EXTRA_OUTPUT, so the data intent is ignored and the file is
		// checked instead. A missing or empty file means no photo was taken, for example when the
		// user cancelled, and nothing is cropped.
		File file = new File(mPath);
		if (file.exists() && file.length() > 0) {
			startCrop(Uri.fromFile(file));
		}
	}

	/** 相册返回：裁剪选中的图片 */
	public void getDataFromAlbum(Intent data) {
		// A null intent or a missing URI means nothing was picked, and either case is ignored.
		if (data != null && data.getData() != null) {
			startCrop(data.getData());
		}
	}

	/** 把裁剪返回的图片（"data"）保存到 path */
	public void savePhoto(Intent data, String path) {
		if (data == null) {
			return;
		}
		// Because return-data was requested, the cropped bitmap is in the data extra; if the
		// intent or the bitmap is absent, the method returns without writing anything.
		Bitmap bitmap = data.getParcelableExtra("data");
		if (bitmap == null) {
			return;
		}
		try {
			File file = new File(path);
			File dir = file.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so compress ignores the quality value of 100 and writes the image
			// at whatever size the crop app returned.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			// An IO failure is only printed, so the caller gets no sign that the file was not
			// written.
			e.printStackTrace();
		}
	}

	private void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// These extras are read by the crop activity: aspect 1:1 with a 300 by 300 output asks for
		// a square, and return-data puts the bitmap in the reply instead of a file.
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", OUTPUT_SIZE);
		intent.putExtra("outputY", OUTPUT_SIZE);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		// Read permission lets the crop app open the content URIs that the album picker returns.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			mActivity.startActivityForResult(intent, REQUEST_CROP);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(mActivity, "没有可用的图片裁剪程序", Toast.LENGTH_SHORT).show();
		}
	}
}
