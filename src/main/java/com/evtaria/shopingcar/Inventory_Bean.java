/*
 * A mutable record for one cart line, filled from fourteen constructor values; afterwards only
 * choosed and count change, through setChoosed and setCount, which the cart adapter uses for
 * selection and quantity.
 */
package com.evtaria.shopingcar;

/**
 * 清单（购物车）里的一件商品；choosed 是否选中，count 购买人次
 */
public class Inventory_Bean {
	// 商品id
	private String id;
	// 商品图片地址（已带服务器地址）
	private String image;
	// 总需人次
	private String zongxu;
	// 剩余人次
	private String shengyu;
	// 商品名称 + 简介
	private String message;
	// 是否选中
	private boolean choosed;
	// 第二个标记（调用处都传 false）
	private boolean edit;
	// 购买人次
	private int count;
	// 专区 0普通（每次 1 人次） 1十元（每次 10 人次）
	private String prefecture;
	// 商品id
	private String goods_id;
	// 1虚拟商品
	private String virtual_goods;
	// 第几期
	private String periods;
	// 期数id
	private String stages_id;
	// 清单id（未登录时为空）
	private String order_id;

	/**
	 * Values are stored as given with no parsing; quantities such as shengyu stay text, and the
	 * adapter's surplus parses them, dropping the limit when the text is not a number.
	 */
	public Inventory_Bean(String id, String image, String zongxu, String shengyu, String message, boolean choosed, boolean edit, int count, String prefecture, String goods_id, String virtual_goods, String periods, String stages_id, String order_id) {
		this.id = id;
		this.image = image;
		this.zongxu = zongxu;
		this.shengyu = shengyu;
		this.message = message;
		this.choosed = choosed;
		this.edit = edit;
		this.count = count;
		this.prefecture = prefecture;
		this.goods_id = goods_id;
		this.virtual_goods = virtual_goods;
		this.periods = periods;
		this.stages_id = stages_id;
		this.order_id = order_id;
	}

	public String getImage() {
		return image;
	}

	public String getZongxu() {
		return zongxu;
	}

	public String getShengyu() {
		return shengyu;
	}

	public String getMessage() {
		return message;
	}

	public boolean isChoosed() {
		return choosed;
	}

	public int getCount() {
		return count;
	}

	public String getPrefecture() {
		return prefecture;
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

	/**
	 * The adapter uses this as the key when it records a changed count.
	 */
	public String getStages_id() {
		return stages_id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setChoosed(boolean choosed) {
		this.choosed = choosed;
	}

	/**
	 * No range check here; the adapter decides the bounds before calling.
	 */
	public void setCount(int count) {
		this.count = count;
	}
}
