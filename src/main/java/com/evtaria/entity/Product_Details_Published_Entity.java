/*
 * Receives the details of a revealed period from one JSON object that mixes goods fields with the
 * winner's fields. There is no constructor or setter, so each field is filled only by its name.
 * The five photo fields are separate strings rather than a list, so a missing one is simply null.
 */
package com.evtaria.entity;

/**
 * Gson 实体：字段名与服务器 JSON 的键一致（已揭晓商品详情：商品部分 + 获奖者部分）
 */
public class Product_Details_Published_Entity {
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
	// 状态
	private String state;
	// 售完时间
	private long sellfinshed;
	// 获奖者id
	private String user_id;
	// 获奖者
	private String user_name;
	// 地区
	private String address;
	// 获奖者参与人次
	private String participate_person;
	// 揭晓时间
	private long lottery_time;
	// 时间值
	private String timevlue;
	// 幸运号码
	private String lucky_number;
	// 获奖者头像
	private String pictrue;
	// 获奖者id
	private String userid;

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

	public String getState() {
		return state;
	}

	public long getSellfinshed() {
		return sellfinshed;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getAddress() {
		return address;
	}

	public String getParticipate_person() {
		return participate_person;
	}

	/**
	 * Returns the raw long as received; like sellfinshed, it is 0 when the key is missing, and
	 * nothing here formats it.
	 */
	public long getLottery_time() {
		return lottery_time;
	}

	public String getTimevlue() {
		return timevlue;
	}

	public String getLucky_number() {
		return lucky_number;
	}

	public String getPictrue() {
		return pictrue;
	}

	/**
	 * userid is read from its own key, separate from user_id, and the two are never reconciled
	 * here.
	 */
	public String getUserid() {
		return userid;
	}
}
