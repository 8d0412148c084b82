/*
 * Immutable message-center row holding a date, an hour-minute time and the message text, all set
 * once by the constructor.
 */
package com.evtaria.data;

/**
 * 消息中心的一行
 */
public class Information_Bean {
	// 日期 MM-dd
	private String time1;
	// 时分
	private String time2;
	// 消息 "[N期]商品名(消息)"
	private String message;

	public Information_Bean(String time1, String time2, String message) {
		this.time1 = time1;
		this.time2 = time2;
		this.message = message;
	}

	public String getTime1() {
		return time1;
	}

	public String getTime2() {
		return time2;
	}

	public String getMessage() {
		return message;
	}
}
