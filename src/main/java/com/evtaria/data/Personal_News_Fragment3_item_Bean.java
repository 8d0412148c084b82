/*
 * Wraps one photo address from a shared-order post; it is set once in the constructor.
 */
package com.evtaria.data;

/**
 * 晒单里的一张图片地址
 */
public class Personal_News_Fragment3_item_Bean {
	// 图片地址
	private String photoUrl;

	public Personal_News_Fragment3_item_Bean(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}
}
