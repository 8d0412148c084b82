/*
 * Describes one page of an image pager: goods, period and category identifiers plus a photo URL
 * and a search string. Objects are built in one step through the constructor, and the setters
 * allow later changes.
 */
package com.evtaria.entity;

public class Snatch_ViewPager_Entity {
	/**
	 * The fields are package-private, so classes in com.evtaria.entity can change them without going
	 * through the setters.
	 */
	String goods_id, photourl, stages_id, prefecture, virtual_goods, search ,cate;

	/**
	 * This is the only constructor, so the class has no no-argument constructor and every instance
	 * needs all seven values. The parameters are all Strings in a fixed order, so swapping two
	 * arguments, such as stages_id and goods_id, still compiles and silently stores the wrong
	 * values.
	 */
	public Snatch_ViewPager_Entity(String goods_id, String photourl, String stages_id, String prefecture,
								   String virtual_goods, String search, String cate) {
		// Calls the Object constructor, which the compiler would insert anyway.
		super();
		this.goods_id = goods_id;
		this.photourl = photourl;
		this.stages_id = stages_id;
		this.prefecture = prefecture;
		this.virtual_goods = virtual_goods;
		this.search = search;
		this.cate = cate;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getPhotourl() {
		return photourl;
	}

	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}

	public String getStages_id() {
		return stages_id;
	}

	public void setStages_id(String stages_id) {
		this.stages_id = stages_id;
	}

	public String getPrefecture() {
		return prefecture;
	}

	public void setPrefecture(String prefecture) {
		this.prefecture = prefecture;
	}

	public String getVirtual_goods() {
		return virtual_goods;
	}

	public void setVirtual_goods(String virtual_goods) {
		this.virtual_goods = virtual_goods;
	}

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public String getCate() {
		return cate;
	}

	public void setCate(String cate) {
		this.cate = cate;
	}
}
