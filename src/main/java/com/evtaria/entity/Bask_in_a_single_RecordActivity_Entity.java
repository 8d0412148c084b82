/*
 * Mutable record of eighteen values, created through the implicit no-arg constructor and filled
 * field by field through setters. Most fields are Strings, but single_time and lottery_time are
 * primitive longs, so an unset time reads as 0, not null. The five photo slots are separate fields
 * rather than an array, so code that walks them must call each getter in turn. No method checks or
 * links values, so a partly filled record is a valid object.
 */
package com.evtaria.entity;

public class Bask_in_a_single_RecordActivity_Entity {
	private String periods;                     		 //奖品期号（查询唯一数据）
	private String goods_name;                     		 //商品名称
	private String goods_description;                     		 //商品描述
	/**
	 * Held as text, not a number, so adding points to it requires the caller to parse it and write
	 * back a new string.
	 */
	private String single_integral;//晒单积分
	private String single_title;                     		 //晒单标题
	private String single_content;                     		 //晒单内容
	/**
	 * The first of five independent slots; nothing requires filling them in order, so
	 * single_photo3 can be set while single_photo2 is null.
	 */
	private String single_photo1;//晒单图片
	private String single_photo2;//晒单图片
	private String single_photo3;//晒单图片
	private String single_photo4;//晒单图片
	private String single_photo5;//晒单图片
	private String pictrue;//商品图片
	/**
	 * Primitive long defaulting to 0, so 0 is the only sign that no time was set and cannot be
	 * told apart from a real value of 0.
	 */
	private long single_time;//晒单时间
	private String number;//票数
	private String lucky_number;//幸运号码
	/**
	 * Same long type and 0 default as single_time; Winning_Record_Bean holds its lottery_time as a
	 * String, so copying between them needs a conversion.
	 */
	private long lottery_time;//中奖时间
	private String user_name;//中奖者名字（自己的名字）
	/**
	 * Any text is accepted; no set of allowed values is enforced here.
	 */
	private String state;                      		 //晒单状态

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}


	public String getSingle_integral() {
		return single_integral;
	}

	public void setSingle_integral(String single_integral) {
		this.single_integral = single_integral;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public long getSingle_time() {
		return single_time;
	}

	public void setSingle_time(long single_time) {
		this.single_time = single_time;
	}



	public String getPeriods() {
		return periods;
	}

	public void setPeriods(String periods) {
		this.periods = periods;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_description() {
		return goods_description;
	}

	public void setGoods_description(String goods_description) {
		this.goods_description = goods_description;
	}

	public String getSingle_title() {
		return single_title;
	}

	public void setSingle_title(String single_title) {
		this.single_title = single_title;
	}

	public String getSingle_content() {
		return single_content;
	}

	public void setSingle_content(String single_content) {
		this.single_content = single_content;
	}

	public String getSingle_photo1() {
		return single_photo1;
	}

	public void setSingle_photo1(String single_photo1) {
		this.single_photo1 = single_photo1;
	}

	public String getSingle_photo2() {
		return single_photo2;
	}

	public void setSingle_photo2(String single_photo2) {
		this.single_photo2 = single_photo2;
	}

	public String getSingle_photo3() {
		return single_photo3;
	}

	public void setSingle_photo3(String single_photo3) {
		this.single_photo3 = single_photo3;
	}

	public String getSingle_photo4() {
		return single_photo4;
	}

	public void setSingle_photo4(String single_photo4) {
		this.single_photo4 = single_photo4;
	}

	public String getSingle_photo5() {
		return single_photo5;
	}

	public void setSingle_photo5(String single_photo5) {
		this.single_photo5 = single_photo5;
	}

	public String getPictrue() {
		return pictrue;
	}

	public void setPictrue(String pictrue) {
		this.pictrue = pictrue;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getLucky_number() {
		return lucky_number;
	}

	public void setLucky_number(String lucky_number) {
		this.lucky_number = lucky_number;
	}

	public long getLottery_time() {
		return lottery_time;
	}

	public void setLottery_time(long lottery_time) {
		this.lottery_time = lottery_time;
	}
}
