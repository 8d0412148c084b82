/*
 * Holds one row of the snatch-record page: period and goods ids, counts, state, the winner's
 * details and two number fields. It mirrors the activity-feed entity without cat_id,
 * participant_person, user_id, time_date or condition, and has only pass-through accessors.
 */
package com.evtaria.entity;

/**
 * 夺宝记录页实体类
 */
public class Snatch_RecordActivity_Entity {
	
	/**
	 * indiana_id, periods and goods_name start as null until set.
	 */
	private String indiana_id,periods,goods_name;
	private String photo1,total_person,surplus_person;
	private String stages_id,goods_id;
	/**
	 * lottery_time is the only non-String field and defaults to 0.
	 */
	private long lottery_time;
	private String state;
	/**
	 * lucky_number is text, so leading zeros such as "00123" are kept exactly as supplied.
	 */
	private String user_name,number,lucky_number,pictrue;
	/**
	 * goods_description may hold any text; no length or content check is applied.
	 */
	private String number1,virtual_goods,goods_description;
	private String prefecture;
	/**
	 * Each getter returns the field as it is, without copying or defaulting.
	 */
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getPrefecture() {
		return prefecture;
	}
	public void setPrefecture(String prefecture) {
		this.prefecture = prefecture;
	}
	public String getIndiana_id() {
		return indiana_id;
	}
	public void setIndiana_id(String indiana_id) {
		this.indiana_id = indiana_id;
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
	public String getPhoto1() {
		return photo1;
	}
	public void setPhoto1(String photo1) {
		this.photo1 = photo1;
	}
	public String getTotal_person() {
		return total_person;
	}
	public void setTotal_person(String total_person) {
		this.total_person = total_person;
	}
	public String getSurplus_person() {
		return surplus_person;
	}
	public void setSurplus_person(String surplus_person) {
		this.surplus_person = surplus_person;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getStages_id() {
		return stages_id;
	}
	public void setStages_id(String stages_id) {
		this.stages_id = stages_id;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	
	/**
	 * Returns the stored long, or 0 if the setter was never called.
	 */
	public long getLottery_time() {
		return lottery_time;
	}
	public void setLottery_time(long lottery_time) {
		this.lottery_time = lottery_time;
	}
	public String getLucky_number() {
		return lucky_number;
	}
	public void setLucky_number(String lucky_number) {
		this.lucky_number = lucky_number;
	}
	public String getPictrue() {
		return pictrue;
	}
	public void setPictrue(String pictrue) {
		this.pictrue = pictrue;
	}
	public String getNumber1() {
		return number1;
	}
	public void setNumber1(String number1) {
		this.number1 = number1;
	}
	public String getVirtual_goods() {
		return virtual_goods;
	}
	public void setVirtual_goods(String virtual_goods) {
		this.virtual_goods = virtual_goods;
	}
	
}
