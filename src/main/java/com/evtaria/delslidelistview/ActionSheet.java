/*
 * Builds and shows a bottom-anchored delete-address dialog and returns it. The delete request runs
 * on a new background thread. Its outcome is posted to a Handler on the main looper, so the
 * listener callback, the shared Zxc.hashMap write and the dismiss all happen on the UI thread. The
 * map entry is cleared at each open, so code that reads it after dismissal sees only this dialog's
 * result.
 */
package com.evtaria.delslidelistview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtaria.data.Manage_Address_Bean;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.URLUtils;
import com.evtaria.utils.Zxc;

import org.json.JSONObject;

import java.util.List;

/**
 * 仿iOS底部弹出的操作菜单（删除收货地址）：
 * “删除”(0) 先请求服务器删除该地址，成功后回调 onClick(0)，并在 Zxc.hashMap 写入 "2" 的结果后关闭；
 * “取消”(1) 回调 onClick(1) 后关闭。
 * Zxc.hashMap "2"：没有 = 未删除（关闭后不刷新）；"2" = 已删除、列表行由适配器移除；
 * "1" = 已删除、调用方已在 onClick(0) 里移除该行（适配器只重新加载）。
 */
public class ActionSheet {

	/**
	 * Receives 0 after a confirmed delete and 1 on cancel. It is not called when the delete fails,
	 * or when an outside touch cancels the dialog.
	 */
	public interface OnActionSheetSelected {
		void onClick(int whichButton);
	}

	private ActionSheet() {
	}

	public static Dialog showSheet(final Context context,
			final OnActionSheetSelected actionSheetSelected,
			OnCancelListener cancelListener, final String id, String state,
			List<Manage_Address_Bean> list) {
		final Dialog dlg = new Dialog(context, R.style.ActionSheet);
		// 每次打开先清掉上一次的删除结果
		Zxc.hashMap.remove("2");
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.actionsheet, null);
		layout.setMinimumWidth(10000);
		final TextView mContent = (TextView) layout.findViewById(R.id.content);
		TextView mCancel = (TextView) layout.findViewById(R.id.cancel);
		final Handler handler = new Handler(Looper.getMainLooper());

		mContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled before the request so that repeated taps cannot start a second delete
				// for the same id. It is never re-enabled because the dialog is dismissed on every
				// outcome.
				mContent.setEnabled(false);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// This is a blocking network call, which is why it runs off the main
						// thread; a null result counts as failure.
						String result = HttpPostUnit.otherHttpPostString2(URLUtils.url
								+ "address_deleteAddress", "id", id, "user_id",
								MySharePreferences.GetUser_ID(context));
						boolean ok = false;
						if (result != null) {
							try {
								// Success needs a JSON object whose key "1" holds exactly the
								// success text. A parse error, a missing key or any other text
								// leaves ok false, which leads to the failure toast.
								ok = "删除成功".equals(new JSONObject(result).getString("1"));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						final boolean deleted = ok;
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (deleted) {
									// 调用方在 onClick(0) 里自己移除该行，所以记为 "1"（已删除，行已移除）
									actionSheetSelected.onClick(0);
									Zxc.hashMap.put("2", "1");
								} else {
									Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
								}
								dlg.dismiss();
							}
						});
					}
				}).start();
			}
		});
		mCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actionSheetSelected.onClick(1);
				dlg.dismiss();
			}
		});

		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		// An outside touch cancels rather than dismisses, so only the optional cancelListener
		// hears about it, not actionSheetSelected.
		dlg.setCanceledOnTouchOutside(true);
		if (cancelListener != null) {
			dlg.setOnCancelListener(cancelListener);
		}
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}
}
