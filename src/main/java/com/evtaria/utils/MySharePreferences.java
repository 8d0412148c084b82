/*
 * Stores login details and app flags as strings in one private preferences file. Each Put writes
 * its keys with commit, which blocks until the values are written. Each Get falls back to "" when
 * a key is absent, except GetHongBao, which falls back to "no". The user id and login state are
 * written only together, by Put.
 */
package com.evtaria.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存登录用户等信息。未登录时用户 id 和登录方式都是 ""。
 */
public class MySharePreferences {
	private static final String NAME = "user_info";
	private static final String KEY_USER_ID = "user_id";
	// 登录方式："1" 手机，"2" 微信，"3" QQ，"4" 微博
	private static final String KEY_STATE = "state";
	private static final String KEY_PHONE = "phone";
	// 微信流程："1" 分享，"2" 登录
	private static final String KEY_WEIXIN = "weixin";
	// 红包："yes"/"no" 和红包个数
	private static final String KEY_HONGBAO = "hongbao";
	private static final String KEY_HONGBAO_NUM = "hongbao_num";

	/**
	 * Context.MODE_PRIVATE keeps the file readable by this app only.
	 */
	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 保存登录用户 id 和登录方式；Put("", "") 即退出登录
	 */
	public static void Put(String user_id, String state, Context context) {
		// Both keys go through one editor and one commit, so logging out clears the id and the
		// state at once.
		getSp(context).edit().putString(KEY_USER_ID, user_id)
				.putString(KEY_STATE, state).commit();
	}

	public static String GetUser_ID(Context context) {
		return getSp(context).getString(KEY_USER_ID, "");
	}

	public static String GetState(Context context) {
		return getSp(context).getString(KEY_STATE, "");
	}

	/**
	 * 记住上次登录的手机号
	 */
	public static void PutPhone(String phone, Context context) {
		getSp(context).edit().putString(KEY_PHONE, phone).commit();
	}

	public static String GetPhone(Context context) {
		return getSp(context).getString(KEY_PHONE, "");
	}

	/**
	 * 微信回调用的标志："1" 分享，"2" 登录
	 */
	public static void PutWeiXin(String weixin, Context context) {
		getSp(context).edit().putString(KEY_WEIXIN, weixin).commit();
	}

	public static String GetWeiXin(Context context) {
		return getSp(context).getString(KEY_WEIXIN, "");
	}

	/**
	 * 红包标志 "yes"/"no" 和个数。num 为 "" 时不改已存的个数（首页先打开红包页再把标志清成 "no"）
	 */
	public static void PutHongBao(Context context, String hongbao, String num) {
		SharedPreferences.Editor editor = getSp(context).edit();
		editor.putString(KEY_HONGBAO, hongbao);
		// num must not be null. Example: PutHongBao(context, "no", "") sets the flag to "no" and
		// leaves the stored count unchanged.
		if (!num.equals("")) {
			editor.putString(KEY_HONGBAO_NUM, num);
		}
		editor.commit();
	}

	public static String GetHongBao(Context context) {
		return getSp(context).getString(KEY_HONGBAO, "no");
	}

	public static String GetHongBaoNum(Context context) {
		return getSp(context).getString(KEY_HONGBAO_NUM, "");
	}

}
