/*
 * Receives one shipping address from JSON by field name and has no setters. address and
 * detail_address arrive separately and nothing here joins them, while a_state carries the default
 * flag as a string.
 */
package com.evtaria.entity;

/**
 * Gson 实体：字段名与服务器 JSON 的键一致（收货地址列表）
 */
public class Manage_Address_Entity {
	// 地址id
	private String id;
	// 地区
	private String address;
	// 详细地址
	private String detail_address;
	// 收货人
	private String person_name;
	// 电话
	private String person_phone;
	// 0 为默认地址
	private String a_state;

	public String getId() {
		return id;
	}

	public String getAddress() {
		return address;
	}

	public String getDetail_address() {
		return detail_address;
	}

	public String getperson_name() {
		return person_name;
	}

	public String getPerson_phone() {
		return person_phone;
	}

	public String getA_state() {
		return a_state;
	}
}
