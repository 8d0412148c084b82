/*
 * Popup window offering album, camera and cancel choices, each of which dismisses the popup, while
 * results go to the hosting activity's onActivityResult. The camera choice deletes any existing
 * file at the given temp path and asks the camera app to write its picture there, with request
 * code 2017. The album choice starts MainActivity with request code 10. showPopupWindow shows the
 * popup centred horizontally when hidden and dismisses it otherwise.
 */
package com.evtaria.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtaria.cropimage.CropHelper;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.newphoto.MainActivity;

import java.io.File;

/**
 * 晒单
 *
 */
@SuppressLint("InflateParams")
@SuppressWarnings("deprecation")
public class Bask_in_a_single2_Pop extends PopupWindow implements
		OnClickListener {

	private TextView bt1, bt2, bt3;
	private View view;
	private Activity activity;
	private CropHelper mCropHelper = null;
	private String mTempPhotoPath;
	private SharedPreferences preferences;
	private LinearLayout ll_popup;

	/**
	 * mTempPhotoPath must name a file the camera app can write to; it is only read when the camera
	 * option is tapped.
	 */
	public Bask_in_a_single2_Pop(Activity activity,CropHelper mCropHelper,String mTempPhotoPath) {
		super();
		this.activity = activity;
		this.mCropHelper=mCropHelper;
		this.mTempPhotoPath=mTempPhotoPath;
		preferences = activity.getSharedPreferences("goodsdetails",
				activity.MODE_PRIVATE);
		view = LayoutInflater.from(activity).inflate(R.layout.bask_in_a_single_pop, null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		bt1 = (TextView) view
				.findViewById(R.id.bask_in_a_single_photo);// 相册
		bt2 = (TextView) view.findViewById(R.id.bask_in_a_single_camear);// 拍照
		bt3 = (TextView) view.findViewById(R.id.bask_in_a_single_cancel);// 取消
		bt1.setOnClickListener(this);
		bt2.setOnClickListener(this);
		bt3.setOnClickListener(this);

		int h = activity.getWindowManager().getDefaultDisplay().getHeight();
		// 设置SelectPicPopupWindow的View
		this.setContentView(view);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		System.out.println(h);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();

		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(android.R.style.Animation_Dialog);
		this.setAnimationStyle(R.anim.activity_translate_in);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_popupwindows_cancel:
			ondismiss();
			ll_popup.clearAnimation();
			break;

		case R.id.bask_in_a_single_camear:
			// 拍照
			Intent openCameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			File temp = new File(mTempPhotoPath);
			Log.e("2=", mTempPhotoPath);
			// A leftover file from an earlier capture is removed first, so the path only holds
			// what the camera writes next.
			if (temp.exists()) {
				temp.delete();
				Log.e("创建文件=", temp.toString());
			}
			// EXTRA_OUTPUT makes the camera app save the full-size image to this file rather than
			// return a thumbnail in the result Intent.
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
			Log.e("temp=", temp.toString());
			// Request code 2017 lets the hosting activity's onActivityResult tell this capture
			// apart from the album pick, which uses 10.
			activity.startActivityForResult(openCameraIntent, 2017);
			dismiss();
			break;
		// 相册
		case R.id.bask_in_a_single_photo:
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivityForResult(intent, 10);
			dismiss();
			break;
		case R.id.bask_in_a_single_cancel:
			dismiss();
			break;
		default:
			break;
		}

	}

	// 显示窗口
	public void showPopupWindow(View view) {
		// Acts as a toggle: calling it while showing dismisses instead; the view only supplies the
		// window token to anchor to.
		if (!this.isShowing()) {
			// 显示窗口
			this.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 1, 1); // 设置layout在PopupWindow中显示的位置
		} else {
			this.dismiss();
		}
	}

	// 返回按钮点击事件
	private void ondismiss() {
		dismiss();
	}

}
