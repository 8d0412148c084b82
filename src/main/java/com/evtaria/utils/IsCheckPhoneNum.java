/*
 * Validates mobile numbers with one precompiled regex; judgePhoneNums delegates to the static
 * check.
 */
package com.evtaria.utils;

import java.util.regex.Pattern;

/**
 * 手机号码检查：11 位的大陆手机号（1 开头，第二位 3-9）
 */
public class IsCheckPhoneNum {

	/**
	 * "13812345678" matches; "12812345678" fails on the second digit.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 是否为正确的手机号码
	 */
	public boolean judgePhoneNums(String phoneNums) {
		return isPhoneNumberValid(phoneNums);
	}

	/**
	 * 是否为正确的手机号码
	 */
	public static boolean isPhoneNumberValid(String phoneNumber) {
		return MOBILE.matcher(phoneNumber).matches();
	}

}
