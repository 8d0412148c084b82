/*
 * Receives one red packet record from JSON into primitive fields, so a key missing from the
 * response reads as 0 rather than null. The two times are long values and are kept unformatted.
 */
package com.evtaria.entity;

/**
 * Gson 实体：字段名与服务器 JSON 的键一致（红包列表，数值字段）
 */
public class My_red_packet_fragment1_Entity {
	// 红包id
	private int id;
	// 拆开时间
	private long charge_time;
	// 夺宝币数
	private int redpacket_num;
	// 获得时间
	private long redpacket_time;
	// 状态
	private int state;
	// 用户id
	private int user_id;

	public int getId() {
		return id;
	}

	public long getCharge_time() {
		return charge_time;
	}

	public int getRedpacket_num() {
		return redpacket_num;
	}

	public long getRedpacket_time() {
		return redpacket_time;
	}

	public int getState() {
		return state;
	}

	public int getUser_id() {
		return user_id;
	}
}
