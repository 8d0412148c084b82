/*
 * Holds one cell of the latest-results list, combining goods details, the winner's data and a
 * countdown. All values are strings passed to the constructor. state is the only field with a
 * setter, so a cell can move between the states named in the class comment without being rebuilt.
 */
package com.evtaria.data;

/**
 * 最新揭晓的一格（state 1 倒计时中，4 计算中，3 已揭晓）
 */
public class Newst_Acounce_listiew1_Bean {
	// 第几期
	private String periods;
	// 商品名称
	private String goods_name;
	// 价值
	private String price;
	// 幸运号码
	private String lucky_number;
	// 获奖者参与人次
	private String participant_person;
	// 揭晓时间（已格式化）
	private String lottery_time;
	// 获奖者id
	private String user_id;
	// 获奖者
	private String user_name;
	// 商品图片
	private String photo1;
	// 状态
	private String state;
	// 总需
	private String total_person;
	// 1虚拟商品
	private String virtual_goods;
	// 商品id
	private String goods_id;
	// 期数id
	private String stage_id;
	// 专区
	private String prefecture;
	// 倒计时剩余毫秒
	private String time;
	// 期数id（同 stage_id）
	private String stages_id;

	/**
	 * Takes seventeen strings in the same order as the fields. Because they all share one type, a
	 * swapped pair still compiles, so call sites must keep this order. stage_id and stages_id are
	 * separate parameters and are stored independently.
	 */
	public Newst_Acounce_listiew1_Bean(String periods, String goods_name, String price, String lucky_number, String participant_person, String lottery_time, String user_id, String user_name, String photo1, String state, String total_person, String virtual_goods, String goods_id, String stage_id, String prefecture, String time, String stages_id) {
		this.periods = periods;
		this.goods_name = goods_name;
		this.price = price;
		this.lucky_number = lucky_number;
		this.participant_person = participant_person;
		this.lottery_time = lottery_time;
		this.user_id = user_id;
		this.user_name = user_name;
		this.photo1 = photo1;
		this.state = state;
		this.total_person = total_person;
		this.virtual_goods = virtual_goods;
		this.goods_id = goods_id;
		this.stage_id = stage_id;
		this.prefecture = prefecture;
		this.time = time;
		this.stages_id = stages_id;
	}

	public String getPeriods() {
		return periods;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getPrice() {
		return price;
	}

	public String getLucky_number() {
		return lucky_number;
	}

	public String getParticipant_person() {
		return participant_person;
	}

	public String getLottery_time() {
		return lottery_time;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getPhoto1() {
		return photo1;
	}

	public String getState() {
		return state;
	}

	public String getTotal_person() {
		return total_person;
	}

	public String getVirtual_goods() {
		return virtual_goods;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getStage_id() {
		return stage_id;
	}

	public String getPrefecture() {
		return prefecture;
	}

	/**
	 * The value is fixed when the cell is built and is never decremented here, so it is only
	 * current at construction time.
	 */
	public String getTime() {
		return time;
	}

	public String getStages_id() {
		return stages_id;
	}

	/**
	 * This is the only mutator. It replaces state in place, for example from "1" (counting down)
	 * to "3" (revealed), so the same object can be redrawn.
	 */
	public void setState(String state) {
		this.state = state;
	}
}
