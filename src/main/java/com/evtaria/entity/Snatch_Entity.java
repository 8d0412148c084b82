/*
 * Holds one record that Gson fills reflectively from the server's JSON. Each field name must match
 * its JSON key, because a field with no matching key is left null. Every value, counts included,
 * is a String, and the class exposes getters only.
 */
package com.evtaria.entity;

/**
 * Gson 实体：字段名与服务器 JSON 的键一致（首页商品 / 广告 / 获奖播报、十元专区、清单）
 */
public class Snatch_Entity {
	// 期数id
	private String stages_id;
	// 商品id
	private String goods_id;
	// 分类id
	private String cat_id;
	// 分类名称
	private String cat_name;
	// 商品名称
	private String goods_name;
	// 商品简介
	private String goods_description;
	// 第几期
	private String periods;
	// 参与人次
	private String participant_person;
	// 剩余
	private String surplus_person;
	// 总需
	private String total_person;
	// 商品图片
	private String photo1;
	// 专区
	private String prefecture;
	// 1虚拟商品
	private String virtual_goods;
	// 广告图片
	private String photourl;
	// 搜索关键字
	private String search;
	// 广告类型
	private String cate;
	// 获奖者
	private String user_name;
	// 获奖者id
	private String user_id;
	// 清单id
	private String order_id;

	public String getStages_id() {
		return stages_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getCat_id() {
		return cat_id;
	}

	public String getCat_name() {
		return cat_name;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_description() {
		return goods_description;
	}

	public String getPeriods() {
		return periods;
	}

	/**
	 * Participant, surplus and total counts arrive as text, so a caller computing progress must
	 * parse them, and a missing key gives null rather than zero.
	 */
	public String getParticipant_person() {
		return participant_person;
	}

	public String getSurplus_person() {
		return surplus_person;
	}

	public String getTotal_person() {
		return total_person;
	}

	public String getPhoto1() {
		return photo1;
	}

	public String getPrefecture() {
		return prefecture;
	}

	public String getVirtual_goods() {
		return virtual_goods;
	}

	public String getPhotourl() {
		return photourl;
	}

	public String getSearch() {
		return search;
	}

	public String getCate() {
		return cate;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getOrder_id() {
		return order_id;
	}
}
