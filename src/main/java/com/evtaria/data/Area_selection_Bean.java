/*
 * Immutable pair of a display name and a region id, both set once in the constructor.
 */
package com.evtaria.data;

/**
 * 地区选择（省/市/区）的一行
 */
public class Area_selection_Bean {
	// 地区名称
	private String text;
	// 地区id
	private String region_id;

	public Area_selection_Bean(String text, String region_id) {
		this.text = text;
		this.region_id = region_id;
	}

	public String getText() {
		return text;
	}

	public String getRegion_id() {
		return region_id;
	}
}
