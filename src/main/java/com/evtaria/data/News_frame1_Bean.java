/*
 * Holds one notice list row that is fixed at construction; image is an int drawable resource id,
 * not a URL or bitmap, and the other four values are plain strings.
 */
package com.evtaria.data;

/**
 * 公告列表的一行
 */
public class News_frame1_Bean {
	// 图标 drawable id
	private int image;
	// 标题
	private String name;
	// 内容
	private String message;
	// 时间
	private String time;
	// 点击打开的网页
	private String url;

	public News_frame1_Bean(int image, String name, String message, String time, String url) {
		this.image = image;
		this.name = name;
		this.message = message;
		this.time = time;
		this.url = url;
	}

	public int getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public String getMessage() {
		return message;
	}

	public String getTime() {
		return time;
	}

	public String getUrl() {
		return url;
	}
}
