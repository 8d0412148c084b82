/*
 * One JSON shape is reused for the several responses the class comment lists. Each response fills
 * only the keys it carries, so fields from the other uses stay null, or 0 for the two long times.
 * Fields are matched by name and there are no setters.
 */
package com.evtaria.entity;

/**
 * Gson 实体：字段名与服务器 JSON 的键一致（商品详情页：参与记录 / 我的号码 / 参与次数 / 商品信息）
 */
public class Product_Details_To_Be_Unveiled2_Entity {
	// 用户id
	private String user_id;
	// 头像
	private String pictrue;
	// 用户名
	private String user_name;
	// 地区
	private String address;
	// 夺宝时间
	private long indianatime;
	// 参与时间
	private long person_time;
	// 参与人次
	private String cyrc;
	// 幸运号码
	private String number;
	// 夺宝记录id
	private String indiana_id;
	// 参与次数
	private String count;
	// 商品id
	private String goods_id;
	// 第几期
	private String periods;
	// 商品名称
	private String goods_name;
	// 商品简介
	private String goods_description;
	// 总需
	private String total_person;
	// 剩余
	private String surplus_person;
	// 图片1
	private String photo1;
	// 图片2
	private String photo2;
	// 图片3
	private String photo3;
	// 图片4
	private String photo4;
	// 图片5
	private String photo5;

	public String getUser_id() {
		return user_id;
	}

	public String getPictrue() {
		return pictrue;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * indianatime and person_time are raw long values taken as sent; nothing here converts them to
	 * a date.
	 */
	public long getIndianatime() {
		return indianatime;
	}

	public long getPerson_time() {
		return person_time;
	}

	public String getCyrc() {
		return cyrc;
	}

	public String getNumber() {
		return number;
	}

	public String getIndiana_id() {
		return indiana_id;
	}

	/**
	 * count and cyrc stay strings, so any arithmetic must parse them first and handle a null or
	 * non-numeric value.
	 */
	public String getCount() {
		return count;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getPeriods() {
		return periods;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_description() {
		return goods_description;
	}

	public String getTotal_person() {
		return total_person;
	}

	public String getSurplus_person() {
		return surplus_person;
	}

	public String getPhoto1() {
		return photo1;
	}

	public String getPhoto2() {
		return photo2;
	}

	public String getPhoto3() {
		return photo3;
	}

	public String getPhoto4() {
		return photo4;
	}

	public String getPhoto5() {
		return photo5;
	}
}
