/*
 * Holds one cell of the inventory page's "you may also like" grid. Every value is passed to the
 * constructor and read back through getters, and there are no setters, so a cell never changes
 * after it is built.
 */
package com.evtaria.data;

/**
 * 清单页 “猜你喜欢” 的一格
 */
public class Inventory_Gridview_Bean {
	// 商品id
	private String goods_id;
	// 商品名称
	private String goods_name;
	// 商品简介
	private String goods_description;
	// 商品图片（相对路径）
	private String photo1;
	// 1虚拟商品 0实物
	private String virtual_goods;
	// 期数id
	private String stages_id;
	// 专区
	private String prefecture;

	/**
	 * Stores each argument as given, with no parsing or null checks, so numeric values such as
	 * virtual_goods stay strings.
	 */
	public Inventory_Gridview_Bean(String goods_id, String goods_name, String goods_description, String photo1, String virtual_goods, String stages_id, String prefecture) {
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.goods_description = goods_description;
		this.photo1 = photo1;
		this.virtual_goods = virtual_goods;
		this.stages_id = stages_id;
		this.prefecture = prefecture;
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

	public String getPhoto1() {
		return photo1;
	}

	public String getVirtual_goods() {
		return virtual_goods;
	}

	public String getStages_id() {
		return stages_id;
	}

	public String getPrefecture() {
		return prefecture;
	}
}
