package com.evtaria.utils;

import java.util.HashMap;

/**
 * 全局的键值表。"2" -> "2" 表示删除地址的 ActionSheet 已确认删除。
 */
public class Zxc {

	public static HashMap<String, String> hashMap = new HashMap<String, String>();

}
