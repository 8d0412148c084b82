/*
 * Holds one participation-record row on the product details page: the participant's avatar and
 * identity, and how many times and when they joined. All eight values are strings set once by the
 * constructor.
 */
package com.evtaria.data;

/**
 * 商品详情页 参与记录的一行
 */
public class Product_Details_Published_Bean {
	// 头像地址
	private String image;
	// 用户名
	private String name;
	// 地区
	private String city;
	// IP/ID
	private String id;
	// 参与人次
	private String count;
	// 参与时间
	private String time;
	// 年份
	private String year;
	// 用户id
	private String user_id;

	/**
	 * time and year arrive as two separate strings and are not joined or parsed here.
	 */
	public Product_Details_Published_Bean(String image, String name, String city, String id, String count, String time, String year, String user_id) {
		this.image = image;
		this.name = name;
		this.city = city;
		this.id = id;
		this.count = count;
		this.time = time;
		this.year = year;
		this.user_id = user_id;
	}

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public String getCity() {
		return city;
	}

	public String getId() {
		return id;
	}

	public String getCount() {
		return count;
	}

	public String getTime() {
		return time;
	}

	public String getYear() {
		return year;
	}

	public String getUser_id() {
		return user_id;
	}
}
