/*
 * Carries the personal-centre data for one user: an int id, an avatar string, two int balances and
 * a long value. Only getters and setters are defined.
 */
package com.evtaria.entity;

/*
 * 个人中心接口实体
 */
public class Personal_Center_Entity {
	/**
	 * The int fields default to 0, and balance and red_balance as ints cannot hold fractional
	 * amounts.
	 */
	private int id,balance,red_balance;
	private String user_name,pictrue;
	/**
	 * This is a long, unlike the int balances, so callers must not narrow it to int without a
	 * range check.
	 */
	private long current_envelope;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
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
	public long getCurrent_envelope() {
		return current_envelope;
	}
	public void setCurrent_envelope(long current_envelope) {
		this.current_envelope = current_envelope;
	}
	public int getBalance() {
		return balance;
	}
	public void setBalance(int balance) {
		this.balance = balance;
	}
	public int getRed_balance() {
		return red_balance;
	}
	public void setRed_balance(int red_balance) {
		this.red_balance = red_balance;
	}

	
}
