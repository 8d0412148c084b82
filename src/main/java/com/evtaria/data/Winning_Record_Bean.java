/*
 * Holds fifteen text values that must all be supplied together through the constructor, and lets
 * each one be read or replaced later through its own getter and setter. No method checks, parses
 * or converts anything, so counts, ticket numbers, times and the price stay exactly as the strings
 * they were given. Each setter overwrites its field in place, so every holder of a reference to
 * the same object sees the change.
 */
package com.evtaria.data;

public class Winning_Record_Bean {
    private String stages_id;//期号
    private String periods;//奖品分期号
    private String goods_name;//奖品名称
    private String goods_description;//奖品描述
    /**
     * A count held as text: callers needing arithmetic must parse it, and string ordering puts
     * "10" before "9".
     */
    private String total_person;//总参与人数
    private String number;//所中奖券号码
    private String lucky_number;//幸运号码
    /**
     * A String here, while the share and record entities keep lottery_time as a primitive long, so
     * moving a value between them needs an explicit conversion.
     */
    private String lottery_time;//中奖时间
    private String state;//是否晒图
    private String virtual_goods;//兑换产品
    private String condition;//奖品发放状态
    private String btn1;//BTN状态1
    private String btn2;//BTN状态2
    private String photo1;//晒图，图片
    /**
     * Kept as text, so "9.90" and "9.9" are different values to this class; any sum or comparison
     * needs the caller to parse first.
     */
    private String price;//奖品价格

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPhoto1() {
        return photo1;
    }

    public void setPhoto1(String photo1) {
        this.photo1 = photo1;
    }

    /**
     * Takes all fifteen values by position in field order. Every parameter is a String, so
     * swapping two arguments still compiles and silently stores values in the wrong fields.
     * Declaring this constructor removes Java's implicit no-arg constructor, so every instance
     * needs all fifteen arguments, with null passed for any value not yet known.
     */
    public Winning_Record_Bean(String stages_id, String periods, String goods_name, String goods_description, String total_person, String number, String lucky_number, String lottery_time, String state, String virtual_goods, String condition, String btn1, String btn2,String photo1,String price) {
        this.stages_id = stages_id;
        this.periods = periods;
        this.goods_name = goods_name;
        this.goods_description = goods_description;
        this.total_person = total_person;
        this.number = number;
        this.lucky_number = lucky_number;
        this.lottery_time = lottery_time;
        this.state = state;
        this.virtual_goods = virtual_goods;
        this.condition = condition;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.photo1 = photo1;
        this.price = price;
    }

    public String getStages_id() {
        return stages_id;
    }

    public void setStages_id(String stages_id) {
        this.stages_id = stages_id;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_description() {
        return goods_description;
    }

    public void setGoods_description(String goods_description) {
        this.goods_description = goods_description;
    }

    public String getTotal_person() {
        return total_person;
    }

    public void setTotal_person(String total_person) {
        this.total_person = total_person;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getLucky_number() {
        return lucky_number;
    }

    public void setLucky_number(String lucky_number) {
        this.lucky_number = lucky_number;
    }

    public String getLottery_time() {
        return lottery_time;
    }

    public void setLottery_time(String lottery_time) {
        this.lottery_time = lottery_time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getVirtual_goods() {
        return virtual_goods;
    }

    public void setVirtual_goods(String virtual_goods) {
        this.virtual_goods = virtual_goods;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getBtn1() {
        return btn1;
    }

    public void setBtn1(String btn1) {
        this.btn1 = btn1;
    }

    public String getBtn2() {
        return btn2;
    }

    public void setBtn2(String btn2) {
        this.btn2 = btn2;
    }
}
