/*
 * Receives the user's own profile from JSON by field name and has no setters; id and user_id come
 * from two separate keys and are never merged here.
 */
package com.evtaria.entity;

/**
 * Gson 实体：字段名与服务器 JSON 的键一致（我的资料）
 */
public class Personal_News_User_Entity {
	// 用户id
	private String id;
	// 头像
	private String pictrue;
	// 昵称
	private String user_name;
	// 手机号
	private String phone;
	// 收货地址
	private String address;
	// 第三方id
	private String user_id;

	public String getId() {
		return id;
	}

	public String getPictrue() {
		return pictrue;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getUser_id() {
		return user_id;
	}
}
