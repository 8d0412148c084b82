/*
 * Holds one entry of a user's activity feed: goods and period ids, participation counts, lottery
 * outcome, the user and display text. All values are passed straight through getters and setters,
 * with no cross-field logic. The same shape, plus cat_id, participant_person, user_id, condition
 * and time_date, appears in the snatch-record entity, so mapping code can copy the shared fields
 * one by one.
 */
package com.evtaria.entity;

public class Personal_news_Entitiy {
	/*
	 * 个人动态实体
	 * */
	private String indiana_id,periods,goods_name;
	/**
	 * total_person and surplus_person are Strings, so any remaining-count arithmetic such as 100
	 * minus 37 needs parsing first.
	 */
	private String photo1,total_person,surplus_person;
	private String cat_id,participant_person,goods_id;
	/**
	 * time_date and lottery_time are the only long fields and default to 0 when unset.
	 */
	private long time_date;
	private long lottery_time;
	/**
	 * state is a single String with no allowed values enforced here.
	 */
	private String state;
	private String user_name,number,stages_id,lucky_number,pictrue;
	/**
	 * number and number1 are separate fields with separate accessors; setting one never changes
	 * the other.
	 */
	private String number1,virtual_goods,goods_description,user_id,prefecture,condition;

	/**
	 * The accessors are not grouped by field order, so the getter and setter for a field may sit
	 * apart, as for goods_id here.
	 */
	public String getGoods_id() {
		return goods_id;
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

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getCat_id() {
		return cat_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public String getParticipant_person() {
		return participant_person;
	}

	public void setParticipant_person(String participant_person) {
		this.participant_person = participant_person;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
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

	public String getPrefecture() {
		return prefecture;
	}

	public void setPrefecture(String prefecture) {
		this.prefecture = prefecture;
	}

	/**
	 * Returns the raw long; any formatting into a date belongs to the caller.
	 */
	public long getTime_date() {
		return time_date;
	}

	public void setTime_date(long time_date) {
		this.time_date = time_date;
	}
}
