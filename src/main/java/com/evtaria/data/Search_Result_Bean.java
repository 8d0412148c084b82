/*
 * Holds one search result row. The strings and the gouwuche drawable id are fixed by the
 * constructor, while imageView is filled in later through its setter and stays null until then.
 */
package com.evtaria.data;

import android.widget.ImageView;

/**
 * 搜索结果的一行；gouwuche 是购物车图标的 drawable id，imageView 为加入清单动画的起点
 */
public class Search_Result_Bean {
	// 商品图片地址
	private String image;
	// 商品名称
	private String name;
	// 商品简介
	private String message;
	// 已参与人次
	private String canyu;
	// 总需人次
	private String zongxu;
	// 专区 0普通
	private String prefecture;
	// 期数id
	private String stages_id;
	// 商品id
	private String goods_id;
	// 1虚拟商品
	private String virtual_goods;
	// 第几期
	private String periods;
	// 购物车图标
	private int gouwuche;
	// 行里的图片控件，由适配器设置
	private ImageView imageView;

	/**
	 * The int gouwuche comes second, between image and name, which is not its place among the
	 * fields. The nine strings after it share one type, so swapped arguments still compile.
	 */
	public Search_Result_Bean(String image, int gouwuche, String name, String message, String canyu, String zongxu, String prefecture, String stages_id, String goods_id, String virtual_goods, String periods) {
		this.image = image;
		this.gouwuche = gouwuche;
		this.name = name;
		this.message = message;
		this.canyu = canyu;
		this.zongxu = zongxu;
		this.prefecture = prefecture;
		this.stages_id = stages_id;
		this.goods_id = goods_id;
		this.virtual_goods = virtual_goods;
		this.periods = periods;
	}

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public String getMessage() {
		return message;
	}

	public String getCanyu() {
		return canyu;
	}

	public String getZongxu() {
		return zongxu;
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

	public int getGouwuche() {
		return gouwuche;
	}

	/**
	 * Returns null until setImageView has been called for this row.
	 */
	public ImageView getImageView() {
		return imageView;
	}

	/**
	 * Stores a direct reference to the view, so the view stays reachable for as long as this bean
	 * is held.
	 */
	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
}
