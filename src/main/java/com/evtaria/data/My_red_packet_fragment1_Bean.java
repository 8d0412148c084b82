/*
 * Holds the name and time strings shown for one unopened red packet; both are set once in the
 * constructor.
 */
package com.evtaria.data;

/**
 * 未拆红包的一行
 */
public class My_red_packet_fragment1_Bean {
	// 红包名称
	private String name;
	// 时间
	private String time;

	public My_red_packet_fragment1_Bean(String name, String time) {
		this.name = name;
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}
}
