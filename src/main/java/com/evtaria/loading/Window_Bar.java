/*
 * Builds one popup from the window_bar layout with its GifView, centered over the activity, and
 * exposes a static callback that shows or hides it. initWondowBar must run first: it creates the
 * window and installs the listener, and callers then call listener.onBar(true) to show or
 * onBar(false) to dismiss. Each call replaces both static fields.
 */
package com.evtaria.loading;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.evtaria.meiriyiyuan.R;
import com.evtaria.mywidget.GifView;

public class Window_Bar
{
	private static PopupWindow window;
	public static OnBarClickListener listener;

	public static void initWondowBar(Activity activity, String contens)
	{
		LayoutInflater lif = LayoutInflater.from(activity);

		final View view = lif.inflate(R.layout.window_bar, null);
		final View anchor = activity.getWindow().getDecorView();

		GifView gifView = (GifView) view.findViewById(R.id.gif);
		// 设置显示的资源
		gifView.setMovieResource(R.drawable.gif);

		window = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that, with outside touches enabled, tapping outside the
		// popup dismisses it.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setFocusable(true);
		window.setOutsideTouchable(true);

		setOnBarClickListener(new OnBarClickListener()
		{
			public void onBar(boolean bool)
			{
				if (bool)
				{
					window.showAtLocation(anchor, Gravity.CENTER, 0, 0);
				}
				else if (!bool)
				{
					window.dismiss();
				}
			}
		});
	}

	public static void setOnBarClickListener(OnBarClickListener listener)
	{
		Window_Bar.listener = listener;
	}

	public interface OnBarClickListener
	{
		public void onBar(boolean bool);
	}
}
