/*
 * Receives one notice from JSON by field name. notice_time is a raw long that is 0 when missing,
 * and the string fields stay null when their key is absent.
 */
package com.evtaria.entity;

/**
 * Gson 实体：字段名与服务器 JSON 的键一致（公告列表）
 */
public class News_Entity {
	// 公告id
	private String notice_id;
	// 标题
	private String notice_title;
	// 内容
	private String notice_content;
	// 时间
	private long notice_time;
	// 网页地址
	private String urljsp;

	public String getNotice_id() {
		return notice_id;
	}

	public String getNotice_title() {
		return notice_title;
	}

	public String getNotice_content() {
		return notice_content;
	}

	public long getNotice_time() {
		return notice_time;
	}

	public String getUrljsp() {
		return urljsp;
	}
}
