/*
 * Holds one shipping address row that is fixed after construction. The constructor takes name,
 * phone, address, state and id, in that order, all as strings, and there are no setters.
 */
package com.evtaria.data;

/**
 * 收货地址的一行
 */
public class Manage_Address_Bean {
	// 收货人
	private String name;
	// 电话
	private String phone;
	// 地址
	private String address;
	// 0 为默认地址
	private String state;
	// 地址id
	private String id;

	public Manage_Address_Bean(String name, String phone, String address, String state, String id) {
		this.name = name;
		this.phone = phone;
		this.address = address;
		this.state = state;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getState() {
		return state;
	}

	public String getId() {
		return id;
	}
}
