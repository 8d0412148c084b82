/*
 * Holds one winning-record row on another user's profile page: the period and goods, the totals,
 * the lucky number, the formatted reveal time, and the state and shipping condition. Every value
 * is a string fixed by the constructor and read through getters; the class has no setters.
 */
package com.evtaria.data;

/**
 * TA的信息：中奖记录的一行
 */
public class Personal_News_Fragment2_Bean {
	// 第几期
	private String periods;
	// 商品名称
	private String goods_name;
	// 总需
	private String total_person;
	// 参与人次
	private String participant_person;
	// 幸运号码
	private String lucky_number;
	// 揭晓时间（已格式化）
	private String lottery_time;
	// 商品图片
	private String photo1;
	// 分类id
	private String cat_id;
	// 状态
	private String state;
	// 发货状态
	private String condition;
	// 1虚拟商品
	private String virtual_goods;
	// 商品id
	private String goods_id;
	// 专区
	private String prefecture;
	// 期数id
	private String stages_id;

	/**
	 * Takes fourteen string parameters in field order. Because they share one type, mixing up
	 * adjacent ones such as total_person and participant_person compiles without error, so call
	 * sites must keep this order.
	 */
	public Personal_News_Fragment2_Bean(String periods, String goods_name, String total_person, String participant_person, String lucky_number, String lottery_time, String photo1, String cat_id, String state, String condition, String virtual_goods, String goods_id, String prefecture, String stages_id) {
		this.periods = periods;
		this.goods_name = goods_name;
		this.total_person = total_person;
		this.participant_person = participant_person;
		this.lucky_number = lucky_number;
		this.lottery_time = lottery_time;
		this.photo1 = photo1;
		this.cat_id = cat_id;
		this.state = state;
		this.condition = condition;
		this.virtual_goods = virtual_goods;
		this.goods_id = goods_id;
		this.prefecture = prefecture;
		this.stages_id = stages_id;
	}

	public String getPeriods() {
		return periods;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getTotal_person() {
		return total_person;
	}

	public String getParticipant_person() {
		return participant_person;
	}

	public String getLucky_number() {
		return lucky_number;
	}

	/**
	 * The value arrives already formatted for display, so nothing here can compare or sort it as a
	 * time.
	 */
	public String getLottery_time() {
		return lottery_time;
	}

	public String getPhoto1() {
		return photo1;
	}

	public String getCat_id() {
		return cat_id;
	}

	public String getState() {
		return state;
	}

	public String getCondition() {
		return condition;
	}

	public String getVirtual_goods() {
		return virtual_goods;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getPrefecture() {
		return prefecture;
	}

	public String getStages_id() {
		return stages_id;
	}
}
