package com.evtaria.entity;

/**
 * Gson 实体：字段名与服务器 JSON 的键一致（地区列表）
 */
public class Area_selection_Entity {
	// 地区id
	private String region_id;
	// 地区名称
	private String region_name;

	public String getRegion_id() {
		return region_id;
	}

	public String getRegion_name() {
		return region_name;
	}
}
