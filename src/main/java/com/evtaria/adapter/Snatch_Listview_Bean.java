/*
 * Holds one winner-broadcast row as seven strings that are set once by the constructor and only
 * read through getters.
 */
package com.evtaria.adapter;

/**
 * 首页获奖播报的一行
 */
public class Snatch_Listview_Bean {
	// 获奖者
	private String user_name;
	// 商品名称
	private String goods_name;
	// 第几期
	private String periods;
	// 期数id
	private String stages_id;
	// 商品id
	private String goods_id;
	// 获奖者id
	private String user_id;
	// 1虚拟商品
	private String virtual_goods;

	/**
	 * All seven parameters are strings, so swapping two of them, such as user_name and goods_name,
	 * still compiles but shows the wrong text in the broadcast.
	 */
	public Snatch_Listview_Bean(String user_name, String goods_name, String periods, String stages_id, String goods_id, String user_id, String virtual_goods) {
		this.user_name = user_name;
		this.goods_name = goods_name;
		this.periods = periods;
		this.stages_id = stages_id;
		this.goods_id = goods_id;
		this.user_id = user_id;
		this.virtual_goods = virtual_goods;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getPeriods() {
		return periods;
	}

	public String getStages_id() {
		return stages_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getVirtual_goods() {
		return virtual_goods;
	}
}
