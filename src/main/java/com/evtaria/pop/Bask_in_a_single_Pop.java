/*
 * Popup window built from item_popupwindows with camera, album and cancel buttons, acting on the
 * activity passed in. The camera button starts a capture for result with request code 1 and does
 * not dismiss the popup. The album button opens AlbumActivity with a slide transition and then
 * finishes the hosting activity. Cancel dismisses, and showPopupWindow switches between showing
 * and dismissing.
 */
package com.evtaria.pop;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.evtaria.activity.AlbumActivity;
import com.evtaria.meiriyiyuan.R;

/**
 * 晒单
 *
 */
@SuppressWarnings("deprecation")
public class Bask_in_a_single_Pop extends PopupWindow implements
		OnClickListener {

	private Button bt1, bt2, bt3;
	private View view;
	private Activity activity;
	private SharedPreferences preferences;
	private LinearLayout ll_popup;
	private RelativeLayout parent;

	/**
	 * The activity inflates the layout and receives the startActivityForResult and finish calls,
	 * so it must outlive the popup.
	 */
	public Bask_in_a_single_Pop(Activity activity) {
		super();
		this.activity = activity;
		preferences = activity.getSharedPreferences("goodsdetails",
				activity.MODE_PRIVATE);
		view = LayoutInflater.from(activity).inflate(R.layout.item_popupwindows, null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		parent = (RelativeLayout) view.findViewById(R.id.parent);
		bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);// 拍照
		bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);// 相册
		bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);// 取消
		// Listening on the root routes taps that miss the buttons to the R.id.parent case, which
		// only clears the panel animation.
		parent.setOnClickListener(this);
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

		case R.id.parent:
			ll_popup.clearAnimation();
			break;
		case R.id.item_popupwindows_camera:
			// 拍照
			Intent openCameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// Without EXTRA_OUTPUT the camera app returns only a small bitmap in the result
			// Intent's extras, under request code 1.
			activity.startActivityForResult(openCameraIntent, 1);
			break;
		// 相册
		case R.id.item_popupwindows_Photo:
			Intent intent = new Intent(activity, AlbumActivity.class);
			activity.startActivity(intent);
			// overridePendingTransition must come right after startActivity to take effect;
			// finishing the host afterwards means back from AlbumActivity does not return to it.
			activity.overridePendingTransition(R.anim.activity_translate_in,
					R.anim.activity_translate_out);
			ll_popup.clearAnimation();
			activity.finish();
			break;
		default:
			break;
		}

	}

	// 显示窗口
	public void showPopupWindow(View view) {

		// A second call while showing dismisses the popup instead of showing it again.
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
