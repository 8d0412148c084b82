/*
 * Bundles one detailed record: fourteen string fields plus a list of
 * Personal_News_Fragment3_item_Bean entries, all handed in through a single constructor. The
 * constructor and setList store the caller's List object itself, so later additions or removals by
 * whoever holds that list show up through getList. A null list stays null, so code reading getList
 * must check for it before iterating.
 */
package com.evtaria.data;

import java.util.List;

/**
 * Creating an instance requires all fifteen constructor arguments, since no empty constructor is
 * declared.
 */
public class Personal_News_Fragment3_Bean {
//    periods：本期期数
//    number：幸运号码总数
//    goods_name：商品名称
//    goods_description:商品描述
//    lucky_number:幸运号码

//    lottery_time：开奖时间
//    pictrue：商品图片
//    user_id：中将者id
//    user_name:中将者名字
//    single_title:心得标题
//    single_content:心得内容
//    singel_time:晒单时间
//    single_integral:获取的晒单空币
    private String periods;

    private  String number;

    private  String goods_name;

    private  String  goods_description;

    private  String lucky_number;

    private String lottery_time;

    private  String pictrue;

    private String user_id;

    private  String user_name;

    private  String single_title;

    private String  single_content;

    private  String singel_time;

    /**
     * state is the last constructor parameter, after list and single_integral, even though it sits
     * among the other text fields here.
     */
    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns the stored list object itself, so changes a caller makes to it also change this
     * bean's contents.
     */
    public List<Personal_News_Fragment3_item_Bean> getList() {
        return list;
    }

    /**
     * Replaces the reference wholesale. The previous list is neither cleared nor merged into the
     * new one.
     */
    public void setList(List<Personal_News_Fragment3_item_Bean> list) {
        this.list = list;
    }

    private List<Personal_News_Fragment3_item_Bean> list;

    /**
     * Stored as a string like the rest, so any arithmetic needs parsing by the caller.
     * Integer.parseInt throws on an empty or non-numeric value.
     */
    private String single_integral;

    /**
     * The list argument sits between singel_time and single_integral. Every other neighbour is a
     * String, so swapping two of them compiles silently.
     */
    public Personal_News_Fragment3_Bean(String periods, String number, String goods_name, String goods_description, String lucky_number, String lottery_time, String pictrue, String user_id, String user_name, String single_title, String single_content, String singel_time, List<Personal_News_Fragment3_item_Bean> list, String single_integral, String state) {
        this.periods = periods;
        this.number = number;
        this.goods_name = goods_name;
        this.goods_description = goods_description;
        this.lucky_number = lucky_number;
        this.lottery_time = lottery_time;
        this.pictrue = pictrue;
        this.user_id = user_id;
        this.user_name = user_name;
        this.single_title = single_title;
        this.single_content = single_content;
        this.singel_time = singel_time;
        this.list = list;
        this.single_integral = single_integral;
        this.state = state;
    }

    public String getSingle_integral() {
        return single_integral;
    }

    public void setSingle_integral(String single_integral) {
        this.single_integral = single_integral;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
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

    public String getPictrue() {
        return pictrue;
    }

    public void setPictrue(String pictrue) {
        this.pictrue = pictrue;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getSingle_title() {
        return single_title;
    }

    public void setSingle_title(String single_title) {
        this.single_title = single_title;
    }

    public String getSingle_content() {
        return single_content;
    }

    public void setSingle_content(String single_content) {
        this.single_content = single_content;
    }

    /**
     * Accessor names mirror the field spellings, singel_time and pictrue included, so any code
     * calling them must use exactly these spellings.
     */
    public String getSingel_time() {
        return singel_time;
    }

    public void setSingel_time(String singel_time) {
        this.singel_time = singel_time;
    }
}
