/*
 * Holds one row of the winning-record page: period, goods, lucky number, price, state and counts,
 * plus an int address field and a long lottery time. Values pass straight through getters and
 * setters.
 */
package com.evtaria.entity;

/**
 * 中奖记录页实体类
 */
public class Winning_RecordActivity_Entity {
	
	/**
	 * These Strings start as null, and price is kept as text, so a value like "9.90" keeps its
	 * formatting.
	 */
	private String periods,goods_name,lucky_number,photo1,virtual_goods,stages_id,price;
	private String number,total_person,state,goods_description,condition;
	/**
	 * address is an int that defaults to 0, unlike the String address fields in the other
	 * entities.
	 */
	private int address;
	/**
	 * lottery_time is a long that defaults to 0.
	 */
	private long lottery_time;
	public int getAddress() {
		return address;
	}
	public void setAddress(int address) {
		this.address = address;
	}
	public String getPrice() {
		return price;
	}
	/**
	 * This is the only method in the class that writes price.
	 */
	public void setPricel(String price) {
		this.price = price;
	}
	public String getPhoto1() {
		return photo1;
	}
	public void setPhoto1(String photo1) {
		this.photo1 = photo1;
	}
	public String getStages_id() {
		return stages_id;
	}
	public void setStages_id(String stages_id) {
		this.stages_id = stages_id;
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

	public String getTotal_person() {
		return total_person;
	}
	public void setTotal_person(String total_person) {
		this.total_person = total_person;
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
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}

	public String getVirtual_goods() {
		return virtual_goods;
	}
	public void setVirtual_goods(String virtual_goods) {
		this.virtual_goods = virtual_goods;
	}
	/**
	 * condition is returned exactly as set, or null if it was never set.
	 */
	public String getCondition() {
		return condition;
	}
	public void setCondition(String condition) {
		this.condition = condition;
	}

}
