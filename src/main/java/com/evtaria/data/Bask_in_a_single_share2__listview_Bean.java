/*
 * Immutable wrapper around one image address string, set once in the constructor.
 */
package com.evtaria.data;

/**
 * 晒单详情里的一张图片
 */
public class Bask_in_a_single_share2__listview_Bean {
	// 图片地址
	private String image;

	public Bask_in_a_single_share2__listview_Bean(String image) {
		this.image = image;
	}

	public String getImage() {
		return image;
	}
}
