/*
 * Holds one grid item: thirteen string fields set by the constructor, plus an ImageView reference.
 * The constructor does not set the ImageView, so it stays null until setImageView is called. The
 * strings are stored exactly as passed, so counts such as total_person, participant_person and
 * surplus_person are text. Nothing keeps those counts consistent with one another.
 */
package com.evtaria.data;

import android.widget.ImageView;

/**
 * No empty constructor exists, so every instance starts from the thirteen constructor strings.
 */
public class Snatch_Fragment1_GridView_Bean {
    //商品期数的id
    private  String stages_id;

    //商品id
    private  String  goods_id;

    //商品分类的id
    private  String cat_id;

    //商品所属的分类
    private  String cat_name;

    //商品的名称
    private  String goods_name;

    //商品的简介
    private  String  goods_description;

    //第几期
    private  String periods;

    //总需
    private  String total_person;

    //参与的人次
    private  String participant_person;

    //剩余的人次
    private  String surplus_person;

    //所属的专区  0代表是普通专区	2 是超值专区  3是手机专区
    private  String   prefecture;

    //商品图片
    private  String  photo1;

    //1是充值中心的商品   0是普通专区商品
    private  String virtual_goods;


    /**
     * Not a constructor parameter, so getImageView returns null for any instance on which
     * setImageView has not been called.
     */
    private ImageView imageView;

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Stores the given view reference itself. A later call replaces it, and passing null clears
     * it.
     */
    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public String getVirtual_goods() {
        return virtual_goods;
    }

    public void setVirtual_goods(String virtual_goods) {
        this.virtual_goods = virtual_goods;
    }

    public String getStages_id() {
        return stages_id;
    }

    public void setStages_id(String stages_id) {
        this.stages_id = stages_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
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

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public String getTotal_person() {
        return total_person;
    }

    public void setTotal_person(String total_person) {
        this.total_person = total_person;
    }

    public String getParticipant_person() {
        return participant_person;
    }

    public void setParticipant_person(String participant_person) {
        this.participant_person = participant_person;
    }

    /**
     * surplus_person is its own field, not computed. Building with total_person "100" and
     * participant_person "30" leaves surplus_person at whatever third value was passed, even if it
     * is not "70".
     */
    public String getSurplus_person() {
        return surplus_person;
    }

    public void setSurplus_person(String surplus_person) {
        this.surplus_person = surplus_person;
    }

    /**
     * Returned as text, so checks against a zone code must use string equality rather than numeric
     * comparison.
     */
    public String getPrefecture() {
        return prefecture;
    }

    public void setPrefecture(String prefecture) {
        this.prefecture = prefecture;
    }

    public String getPhoto1() {
        return photo1;
    }

    public void setPhoto1(String photo1) {
        this.photo1 = photo1;
    }

    /**
     * Thirteen String parameters in a row mean that swapping, say, total_person and
     * participant_person compiles and silently stores each count in the other's field.
     */
    public Snatch_Fragment1_GridView_Bean(String stages_id, String goods_id, String cat_id, String cat_name, String goods_name, String goods_description, String periods, String total_person, String participant_person, String surplus_person, String prefecture, String photo1, String virtual_goods) {
        this.stages_id = stages_id;
        this.goods_id = goods_id;
        this.cat_id = cat_id;
        this.cat_name = cat_name;
        this.goods_name = goods_name;
        this.goods_description = goods_description;
        this.periods = periods;
        this.total_person = total_person;
        this.participant_person = participant_person;
        this.surplus_person = surplus_person;
        this.prefecture = prefecture;
        this.photo1 = photo1;
        this.virtual_goods = virtual_goods;
    }
}
