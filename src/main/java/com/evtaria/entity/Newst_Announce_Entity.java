/*
 * Holds one row of the latest-results listing: timing values, goods and period ids, the winning
 * user and a lucky number. Three fields are long and the rest are Strings. Each has a direct
 * getter and setter, with no derived values or checks between fields.
 */
package com.evtaria.entity;

/**
 * 最新揭晓实体
 */
public class Newst_Announce_Entity {
	/**
	 * These longs default to 0 rather than null, so a row whose values were never set cannot be
	 * told apart from one set to 0.
	 */
	private long count_down,lottery_time,sellfinshed;
	/**
	 * Counts and price are kept as Strings, so a caller must parse them, for example "100" to 100,
	 * before comparing participant_person with total_person.
	 */
	private String virtual_goods,periods,price,user_name,photo1,participant_person,total_person;
	/**
	 * lucky_number and state are free text here; nothing in this class limits their values.
	 */
	private String user_id,  lucky_number,  goods_name,  stages_id, prefecture, goods_id, state;
	/**
	 * Returns the stored long unchanged; no conversion or unit handling happens in this class.
	 */
	public long getSellfinshed() {
		return sellfinshed;
	}
	public void setSellfinshed(long sellfinshed) {
		this.sellfinshed = sellfinshed;
	}
	public String getPrefecture() {
		return prefecture;
	}
	public void setPrefecture(String prefecture) {
		this.prefecture = prefecture;
	}
	/**
	 * count_down is stored as given, and nothing here decrements it or relates it to lottery_time.
	 */
	public long getCount_down() {
		return count_down;
	}
	public void setCount_down(long count_down) {
		this.count_down = count_down;
	}
	public String getVirtual_goods() {
		return virtual_goods;
	}
	public void setVirtual_goods(String virtual_goods) {
		this.virtual_goods = virtual_goods;
	}
	public String getStages_id() {
		return stages_id;
	}
	public void setStages_id(String stages_id) {
		this.stages_id = stages_id;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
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
	public String getTotal_person() {
		return total_person;
	}
	public void setTotal_person(String total_person) {
		this.total_person = total_person;
	}
	public String getLucky_number() {
		return lucky_number;
	}
	public void setLucky_number(String lucky_number) {
		this.lucky_number = lucky_number;
	}
	public String getParticipant_person() {
		return participant_person;
	}
	public void setParticipant_person(String participant_person) {
		this.participant_person = participant_person;
	}
	/**
	 * lottery_time is a raw long with no time zone or unit attached by this class.
	 */
	public long getLottery_time() {
		return lottery_time;
	}
	public void setLottery_time(long lottery_time) {
		this.lottery_time = lottery_time;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getPhoto1() {
		return photo1;
	}
	public void setPhoto1(String photo1) {
		this.photo1 = photo1;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}

}
