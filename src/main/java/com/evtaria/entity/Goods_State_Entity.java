/*
 * Mutable holder of twenty-three values, which its field comments group as item identity, draw
 * result, payment details, a delivery address and shipment tracking, each with a getter and setter
 * and no logic. Only lottery_time is a primitive long, reading 0 when unset, while every other
 * field is a String reading null. No method links one group to another, so keeping related fields
 * consistent is left to the callers that fill the object.
 */
package com.evtaria.entity;

public class Goods_State_Entity {
    private String periods;                     		 //商品期号
    private String total_person;//总人数
    /**
     * Stored as text; nothing checks it against lucky_number or total_person.
     */
    private String participant_num;                     		 //参与者号码
    private String photo1;                     		 //商品图标
    private String goods_name;                     		 //商品名称
    /**
     * Setting this id does not touch person_name, person_phone, address or detail_address, so
     * those can still describe a previous address until a caller also updates them.
     */
    private String newaddress_id;                     		 //从新选取的收货地的地址id
    private String freestyle;                     		 //获取虚拟产品手机号码（充值侧边栏显示）
    private String user_name;                     		 //充值的名字
    private String alipayname;                     		 //充值支付类型
    private String bankname;                     		 //充值支付银行卡名字
    private String bankid;                     		 //支付银行卡账号
    private String qqid;                     		 //充值支付信用卡
    private String singlestate;                     		 //晒单给的状态
    /**
     * The one primitive field: 0 means never set, and Winning_Record_Bean holds the same name as a
     * String, so copying between them needs a conversion.
     */
    private long lottery_time;                     		 //中奖时间
    private String note;                     		 //获取虚拟产品后评论
    private String lucky_number;                     		 //幸运号码
    private String person_name;                     		 //用户名字（表单填写的姓名）
    private String person_phone;                     		 //用户手机号码
    /**
     * address and detail_address are separate strings that nothing joins, so any full-address
     * display must concatenate them itself.
     */
    private String address;                     		 //详细地址省
    private String detail_address;                     		 //详细地址市
    /**
     * express and order are independent; nothing requires order to be set only when express is.
     */
    private String express;                     		 //物流
    private String order;                     		 //物流单号
    /**
     * Same name and type as condition in Winning_Record_Bean and Discounting_Goods_States_Entity,
     * so values copy across unchanged.
     */
    private String condition;                     		 //物流状态

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getLottery_time() {
        return lottery_time;
    }

    public void setLottery_time(long lottery_time) {
        this.lottery_time = lottery_time;
    }

    public String getSinglestate() {
        return singlestate;
    }

    public void setSinglestate(String singlestate) {
        this.singlestate = singlestate;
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

    public String getAlipayname() {
        return alipayname;
    }

    public void setAlipayname(String alipayname) {
        this.alipayname = alipayname;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getFreestyle() {
        return freestyle;
    }

    public void setFreestyle(String freestyle) {
        this.freestyle = freestyle;
    }

    public String getNewaddress_id() {
        return newaddress_id;
    }

    public void setNewaddress_id(String newaddress_id) {
        this.newaddress_id = newaddress_id;
    }

    public String getPhoto1() {
        return photo1;
    }

    public void setPhoto1(String photo1) {
        this.photo1 = photo1;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }
    public String getLucky_number() {
        return lucky_number;
    }

    public void setLucky_number(String lucky_number) {
        this.lucky_number = lucky_number;
    }

    public String getTotal_person() {
        return total_person;
    }

    public void setTotal_person(String total_person) {
        this.total_person = total_person;
    }

    public String getParticipant_num() {
        return participant_num;
    }

    public void setParticipant_num(String participant_num) {
        this.participant_num = participant_num;
    }

    public String getPerson_name() {
        return person_name;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public String getPerson_phone() {
        return person_phone;
    }

    public void setPerson_phone(String person_phone) {
        this.person_phone = person_phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

}
