/*
 * Holds one opened red packet row: the unopened row's name and time plus the coins won, all
 * strings fixed by the constructor.
 */
package com.evtaria.data;

/**
 * 已拆红包的一行
 */
public class My_red_packet_fragment2_Bean {
	// 红包名称
	private String name;
	// 时间
	private String time;
	// 获得的夺宝币
	private String jiangpin;

	public My_red_packet_fragment2_Bean(String name, String time, String jiangpin) {
		this.name = name;
		this.time = time;
		this.jiangpin = jiangpin;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getJiangpin() {
		return jiangpin;
	}
}
