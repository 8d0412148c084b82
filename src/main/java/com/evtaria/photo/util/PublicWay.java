/*
 * Holds app-wide static state: an int preset to 5 and a shared, initially empty Activity list.
 */
package com.evtaria.photo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	
	//判断当前是否可以图片进行选择的 数量，超过数量将不在进行选择
	public static int num = 5;
	
	public static List<Activity> activityList = new ArrayList<Activity>();
	 
	}
