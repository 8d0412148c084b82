/*
 * Shows a bottom action sheet and turns the user's choice into an activity launch whose request
 * code is one of CropHelper's constants. The camera choice writes to CropHelper's photo path, and
 * the album choice asks the system picker for any image. The dialog is built on the first
 * popSelectDialog call and then reused.
 */
package com.evtaria.cropimage;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.evtaria.meiriyiyuan.R;

import java.io.File;

/**
 * 设置头像的选择框（布局 head_set_choice）：拍照 / 从相册选择 / 取消，
 * 拍照或选图的结果回到 Activity 的 onActivityResult，再交给 CropHelper 裁剪。
 */
public class ChooseDialog {
	private final Activity mActivity;
	private final CropHelper mCropHelper;
	private Dialog mDialog;

	public ChooseDialog(Activity activity, CropHelper cropHelper) {
		this.mActivity = activity;
		this.mCropHelper = cropHelper;
	}

	/** 在屏幕底部弹出选择框 */
	public void popSelectDialog(View parent) {
		// The dialog and its three click listeners are created once; later calls only show the
		// cached instance.
		if (mDialog == null) {
			mDialog = new Dialog(mActivity, R.style.ActionSheet);
			View view = LayoutInflater.from(mActivity).inflate(R.layout.head_set_choice, null);
			// A minimum width larger than any screen makes the content stretch to the full window
			// width that is set below.
			view.setMinimumWidth(10000);
			view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Each handler dismisses the sheet first, so it is already gone when
							// the other activity takes over.
							mDialog.dismiss();
							takePhoto();
						}
					});
			view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mDialog.dismiss();
							pickFromAlbum();
						}
					});
			view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mDialog.dismiss();
						}
					});
			mDialog.setContentView(view);
			Window w = mDialog.getWindow();
			WindowManager.LayoutParams lp = w.getAttributes();
			lp.gravity = Gravity.BOTTOM;
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			w.setAttributes(lp);
			mDialog.setCanceledOnTouchOutside(true);
		}
		mDialog.show();
	}

	private void takePhoto() {
		// The camera writes straight into this file, so its parent folders are created beforehand.
		File file = new File(mCropHelper.getPhotoPath());
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		// The old file is deleted so that CropHelper's exists-and-non-empty check passes only for
		// a photo taken this time.
		if (file.exists()) {
			file.delete();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		start(intent, CropHelper.REQUEST_CAMERA);
	}

	private void pickFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		start(intent, CropHelper.REQUEST_ALBUM);
	}

	private void start(Intent intent, int requestCode) {
		try {
			// If no app can handle the intent, a toast is shown instead of the exception
			// propagating, and no result will arrive.
			mActivity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(mActivity, "没有可用的程序", Toast.LENGTH_SHORT).show();
		}
	}
}
