/*
 * Immutable record for one calculation-details row: a time, its numeric form, the user's display
 * name and the user's id, all as strings.
 */
package com.evtaria.data;

/**
 * 计算详情的一行
 */
public class Calculation_Details_Bean {
	// 夺宝时间
	private String time;
	// 时间数值
	private String duihaunma;
	// 用户账号（昵称）
	private String yonghuzhanghao;
	// 用户id
	private String user_id;

	/**
	 * Four strings in a fixed order (time, numeric value, name, id); swapping any two still
	 * compiles.
	 */
	public Calculation_Details_Bean(String time, String duihaunma, String yonghuzhanghao, String user_id) {
		this.time = time;
		this.duihaunma = duihaunma;
		this.yonghuzhanghao = yonghuzhanghao;
		this.user_id = user_id;
	}

	public String getTime() {
		return time;
	}

	public String getDuihaunma() {
		return duihaunma;
	}

	public String getYonghuzhanghao() {
		return yonghuzhanghao;
	}

	public String getUser_id() {
		return user_id;
	}
}
