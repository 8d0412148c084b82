/*
 * Receives one goods entry of the all-products list from the JSON mapper. There is no constructor
 * or setter, so each private field is filled only by name from the matching key, and renaming a
 * field stops it being filled. Every value, counts included, is read as a string, and a key absent
 * from the response leaves its field null.
 */
package com.evtaria.entity;

/**
 * Gson 实体：字段名与服务器 JSON 的键一致（所有商品 / 分类列表）
 */
public class All_Products_Entity {
	// 分类id
	private String cat_id;
	// 分类名称
	private String cat_name;
	// 商品id
	private String goods_id;
	// 商品名称
	private String goods_name;
	// 商品简介
	private String goods_description;
	// 期数id
	private String stages_id;
	// 第几期
	private String periods;
	// 总需
	private String total_person;
	// 剩余
	private String surplus_person;
	// 专区
	private String prefecture;
	// 商品图片
	private String photo1;
	// 1虚拟商品
	private String virtual_goods;

	public String getCat_id() {
		return cat_id;
	}

	public String getCat_name() {
		return cat_name;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_description() {
		return goods_description;
	}

	public String getStages_id() {
		return stages_id;
	}

	public String getPeriods() {
		return periods;
	}

	public String getTotal_person() {
		return total_person;
	}

	public String getSurplus_person() {
		return surplus_person;
	}

	public String getPrefecture() {
		return prefecture;
	}

	public String getPhoto1() {
		return photo1;
	}

	public String getVirtual_goods() {
		return virtual_goods;
	}
}
