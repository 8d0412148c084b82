/*
 * Carries one cell of the all-products grid. Its text fields are fixed at construction, while the
 * image view is the one mutable field and is attached later so other code can reach the view shown
 * for this item.
 */
package com.evtaria.data;

import android.widget.ImageView;

/**
 * 所有商品 网格的一格：商品信息 + 格子里的图片控件（加入清单动画的起点）
 */
public class All_products_fragment_Bean {
	// 商品名称 + 简介
	private String message;
	// 总需人次
	private String zongxu;
	// 剩余人次
	private String shengyu;
	// 商品图片地址（已带服务器地址）
	private String imageurl;
	// 专区 0普通 1十元
	private String prefecture;
	// 期数id
	private String stages_id;
	// 商品id
	private String goods_id;
	// 1虚拟商品 0实物
	private String virtual_goods;
	// 第几期
	private String periods;
	// 格子里的图片控件，由适配器设置
	private ImageView imageview;

	/**
	 * The constructor takes nine strings in a fixed order, so mixing up zongxu and shengyu still
	 * compiles but swaps the total and remaining counts.
	 */
	public All_products_fragment_Bean(String message, String zongxu, String shengyu, String imageurl, String prefecture, String stages_id, String goods_id, String virtual_goods, String periods) {
		this.message = message;
		this.zongxu = zongxu;
		this.shengyu = shengyu;
		this.imageurl = imageurl;
		this.prefecture = prefecture;
		this.stages_id = stages_id;
		this.goods_id = goods_id;
		this.virtual_goods = virtual_goods;
		this.periods = periods;
	}

	public String getMessage() {
		return message;
	}

	public String getZongxu() {
		return zongxu;
	}

	public String getShengyu() {
		return shengyu;
	}

	public String getImageurl() {
		return imageurl;
	}

	public String getPrefecture() {
		return prefecture;
	}

	public String getStages_id() {
		return stages_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getVirtual_goods() {
		return virtual_goods;
	}

	public String getPeriods() {
		return periods;
	}

	public ImageView getImageview() {
		return imageview;
	}

	/**
	 * The view stays null until it is set, so callers of getImageview must handle null before the
	 * cell is bound.
	 */
	public void setImageview(ImageView imageview) {
		this.imageview = imageview;
	}
}
