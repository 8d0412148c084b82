/*
 * A plain data holder for editing a shipping address: it carries the recipient, the address text,
 * a state code, several related ids and a set of account fields. Every field is a String with a
 * matching getter and setter. There is no constructor, validation, equals or toString, so callers
 * fill it field by field and read the values back unchanged.
 */
package com.evtaria.entity;

/**
 * 编辑收货地址回显接口实体
 */
public class Modify_the_shipping_address_Entity {
	/**
	 * Every field starts as null until its setter is called; a_state is a String, so any check on
	 * it must compare text, not numbers.
	 */
	private String id,note,address,a_state;
	private String person_phone,person_name;
	/**
	 * Ids are held as Strings, so a numeric id such as 42 is stored as "42" and must be parsed
	 * before arithmetic or numeric comparison.
	 */
	private String user_id,newaddress_id,stages_id,freestyle,qqid,bankid,bankname;
	//CFQQ  CFregion LOLQQ  LOLregion 支付宝账号  爱奇艺账号
	private String CFQQ,CFregion,LOLQQ,LOLregion;
	/**
	 * The getters and setters below follow the field names exactly, underscores included.
	 */
	private String user_name,alipayname,iqiyiname,detail_address;

	
	/**
	 * Reads back whatever detail_address was last set to, or null if it was never set.
	 */
	public String getDetail_address() {
		return detail_address;
	}

	public void setDetail_address(String detail_address) {
		this.detail_address = detail_address;
	}

	public String getNewaddress_id() {
		return newaddress_id;
	}

	public void setNewaddress_id(String newaddress_id) {
		this.newaddress_id = newaddress_id;
	}

	public String getStages_id() {
		return stages_id;
	}

	public void setStages_id(String stages_id) {
		this.stages_id = stages_id;
	}

	public String getFreestyle() {
		return freestyle;
	}

	public void setFreestyle(String freestyle) {
		this.freestyle = freestyle;
	}

	public String getQqid() {
		return qqid;
	}

	public void setQqid(String qqid) {
		this.qqid = qqid;
	}

	public String getBankid() {
		return bankid;
	}

	public void setBankid(String bankid) {
		this.bankid = bankid;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getA_state() {
		return a_state;
	}

	public void setA_state(String a_state) {
		this.a_state = a_state;
	}

	public String getPerson_phone() {
		return person_phone;
	}

	public void setPerson_phone(String person_phone) {
		this.person_phone = person_phone;
	}

	public String getPerson_name() {
		return person_name;
	}

	public void setPerson_name(String person_name) {
		this.person_name = person_name;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getCFQQ() {
		return CFQQ;
	}

	/**
	 * The parameter cFQQ differs from the field CFQQ only in case, so the bare assignment writes
	 * the field; if the parameter were renamed to CFQQ, this line would assign the parameter to
	 * itself and the field would stay null.
	 */
	public void setCFQQ(String cFQQ) {
		CFQQ = cFQQ;
	}

	public String getCFregion() {
		return CFregion;
	}

	public void setCFregion(String cFregion) {
		CFregion = cFregion;
	}

	public String getLOLQQ() {
		return LOLQQ;
	}

	public void setLOLQQ(String lOLQQ) {
		LOLQQ = lOLQQ;
	}

	public String getLOLregion() {
		return LOLregion;
	}

	public void setLOLregion(String lOLregion) {
		LOLregion = lOLregion;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getAlipayname() {
		return alipayname;
	}

	public void setAlipayname(String alipayname) {
		this.alipayname = alipayname;
	}

	public String getIqiyiname() {
		return iqiyiname;
	}

	public void setIqiyiname(String iqiyiname) {
		this.iqiyiname = iqiyiname;
	}
	
}
