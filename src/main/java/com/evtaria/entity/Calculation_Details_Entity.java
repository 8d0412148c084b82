/*
 * Holds a user id and name with two boxed Long time values, each behind a getter and setter.
 * Because indianatime and timevalue are Long rather than long, they start as null, and assigning
 * an unset one to a primitive long throws NullPointerException.
 */
package com.evtaria.entity;

public class Calculation_Details_Entity {
	//云购存储数据定义
	private String user_id;                 		 //用户id
	private String user_name;                 		 //名字
	private Long indianatime;                 		 //时间戳数据
	private Long timevalue;                 		 //时间值

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public Long getTimevalue() {
		return timevalue;
	}

	public void setTimevalue(Long timevalue) {
		this.timevalue = timevalue;
	}

	public Long getIndianatime() {
		return indianatime;
	}

	public void setIndianatime(Long indianatime) {
		this.indianatime = indianatime;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}


}
