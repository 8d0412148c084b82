/*
 * Mutable holder for four string settings, each with a plain getter and setter and no validation
 * or defaults. Every field stays null until its setter runs, so code that reads them must handle
 * unset values.
 */
package com.evtaria.entity;

public class Alipay_Entity {
	private String alipayname;                     		 
	private String huidiao;                     		 
	private String PID;                     		 
	private String privatekey;

	public String getAlipayname() {
		return alipayname;
	}

	public void setAlipayname(String alipayname) {
		this.alipayname = alipayname;
	}

	public String getHuidiao() {
		return huidiao;
	}

	public void setHuidiao(String huidiao) {
		this.huidiao = huidiao;
	}

	public String getPID() {
		return PID;
	}

	public void setPID(String PID) {
		this.PID = PID;
	}

	public String getPrivatekey() {
		return privatekey;
	}

	public void setPrivatekey(String privatekey) {
		this.privatekey = privatekey;
	}
}
