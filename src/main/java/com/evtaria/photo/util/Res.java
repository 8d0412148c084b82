/*
 * Looks up resource ids by name in the app's own package through the application context; init
 * must run first, since both lookups read the fields it sets.
 */
package com.evtaria.photo.util;

import android.content.Context;

/**
 * 按名字查资源id（相册界面用）：先 init(context)
 */
public class Res {
	private static Context mContext;
	private static String mPackageName;

	public static void init(Context context) {
		mContext = context.getApplicationContext();
		mPackageName = mContext.getPackageName();
	}

	public static int getWidgetID(String widgetName) {
		// getIdentifier returns 0 when no resource of that name and type exists.
		return mContext.getResources().getIdentifier(widgetName, "id", mPackageName);
	}

	public static int getDrawableID(String imgName) {
		return mContext.getResources().getIdentifier(imgName, "drawable", mPackageName);
	}
}
