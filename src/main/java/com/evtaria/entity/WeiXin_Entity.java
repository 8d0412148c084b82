package com.evtaria.entity;

/**
 * Gson 实体：字段名与服务器 JSON 的键一致（第三方登录返回的用户）
 */
public class WeiXin_Entity {
	// 用户id
	private String id;
	// 用户名
	private String user_name;

	public String getId() {
		return id;
	}

	public String getUser_name() {
		return user_name;
	}
}
