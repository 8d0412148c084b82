/*
 * Holds one cell of the ten-yuan zone grid: the goods and period data with its participant counts.
 * All of these are strings set once by the constructor. An ImageView is attached afterwards
 * through a setter and is the only field that can change.
 */
package com.evtaria.data;

import android.widget.ImageView;

/**
 * 十元专区的一格；imageView 为加入清单动画的起点
 */
public class Tenyuan_Perfecture_Bean {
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
	// 总需
	private String total_person;
	// 参与人次
	private String participant_person;
	// 剩余人次
	private String surplus_person;
	// 商品图片地址
	private String photo1;
	// 1虚拟商品
	private String virtual_goods;
	// 格子里的图片控件，由适配器设置
	private ImageView imageView;

	/**
	 * Takes twelve string parameters in field order. total_person, participant_person and
	 * surplus_person are stored as given and are never checked against each other, and a swapped
	 * pair compiles silently.
	 */
	public Tenyuan_Perfecture_Bean(String stages_id, String goods_id, String cat_id, String cat_name, String goods_name, String goods_description, String periods, String total_person, String participant_person, String surplus_person, String photo1, String virtual_goods) {
		this.stages_id = stages_id;
		this.goods_id = goods_id;
		this.cat_id = cat_id;
		this.cat_name = cat_name;
		this.goods_name = goods_name;
		this.goods_description = goods_description;
		this.periods = periods;
		this.total_person = total_person;
		this.participant_person = participant_person;
		this.surplus_person = surplus_person;
		this.photo1 = photo1;
		this.virtual_goods = virtual_goods;
	}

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

	public String getTotal_person() {
		return total_person;
	}

	public String getParticipant_person() {
		return participant_person;
	}

	public String getSurplus_person() {
		return surplus_person;
	}

	public String getPhoto1() {
		return photo1;
	}

	public String getVirtual_goods() {
		return virtual_goods;
	}

	/**
	 * Returns null until setImageView is called, so any code that animates from this view must run
	 * after the view has been set.
	 */
	public ImageView getImageView() {
		return imageView;
	}

	/**
	 * Holds a direct reference to the view, which keeps the view reachable for as long as this
	 * bean is.
	 */
	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
}
