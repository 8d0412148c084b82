package com.evtaria.entity;

/**
 * Gson 实体：字段名与服务器 JSON 的键一致（中奖提示）
 */
public class Winning_Entity {
	// 商品名称
	private String goods_name;
	// 第几期
	private String periods;
	// 期数id
	private String stages_id;

	public String getGoods_name() {
		return goods_name;
	}

	public String getPeriods() {
		return periods;
	}

	public String getStages_id() {
		return stages_id;
	}
}
