/*
 * Holds one past-results entry: goods and period ids, the winning user with name, picture and
 * address, the lucky number, a participant count and the lottery time. Only getters and setters
 * exist.
 */
package com.evtaria.entity;

/**
 * 往期揭晓实体类
 */
public class To_Phase_Out_Entity {
	/**
	 * address is a String here but an int in the winning-record entity, so values cannot be copied
	 * between the two without conversion.
	 */
	private String goods_id,stages_id,user_id,user_name,pictrue,address,periods,lucky_number;
	/**
	 * lottery_time defaults to 0 when unset.
	 */
	private long lottery_time;
	/**
	 * The participant count is a String and must be parsed before arithmetic.
	 */
	private String participant_person;
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getStages_id() {
		return stages_id;
	}
	public void setStages_id(String stages_id) {
		this.stages_id = stages_id;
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
	public String getPictrue() {
		return pictrue;
	}
	public void setPictrue(String pictrue) {
		this.pictrue = pictrue;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPeriods() {
		return periods;
	}
	public void setPeriods(String periods) {
		this.periods = periods;
	}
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
	public String getParticipant_person() {
		return participant_person;
	}
	public void setParticipant_person(String participant_person) {
		this.participant_person = participant_person;
	}
	

}
