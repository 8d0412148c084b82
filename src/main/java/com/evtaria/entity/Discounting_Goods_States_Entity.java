/*
 * Mutable holder of nine String values, each with a getter and setter and no logic. Every field,
 * the count and price included, is text, so formatting and parsing fall to whatever code fills or
 * reads the object. A fresh instance has all nine fields null until set.
 */
package com.evtaria.entity;

public class Discounting_Goods_States_Entity {
    private String photo1;//商品图片
    private String goods_name;//商品名称
    private String periods;                     		 //团购期号
    private String lucky_number;                     		 //幸运号码
    /**
     * Same name and String type as in Winning_Record_Bean and Goods_State_Entity, so a value
     * copies across with no conversion.
     */
    private String total_person;//总人数
    private String  uname;                     		 //中奖姓名
    private String  condition;                     		 //奖品状态
    /**
     * Text, not a number: "10" and "10.00" are unequal strings here, so comparing prices needs
     * parsing first.
     */
    private String  price;                     		 //奖品价格
    private String  account;                     		 //中奖者账号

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }
}
