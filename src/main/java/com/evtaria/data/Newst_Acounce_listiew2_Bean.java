/*
 * Holds one list row as fifteen string fields. The constructor fills all of them at once, and
 * plain accessors then read or replace them one at a time. Nothing is parsed, checked or derived:
 * numeric-looking values such as lucky_number, total_person, virtual_goods or prefecture are kept
 * exactly as the text passed in. A null argument simply leaves its field null.
 */
package com.evtaria.data;

/**
 * No no-argument constructor is declared, so any code that creates an instance must supply all
 * fifteen values in the constructor's positional order.
 */
public class Newst_Acounce_listiew2_Bean {
//	list
//			:goods_id 商品表的id
//			stages_id 商品期数表的id
//			user_id  中将者的id
//			lucky_number   中将者的幸运号码
//			total_person   总共参与的人数
//			image  用户的头像
//			message  用户的昵称
//			huojiangzhe  中将者的名字
//			xinyunma  中将者的幸运号码
//			jiazhi   商品价值
//			chishu   中将者当前的参与次数(参与总人次)
//			nianfen  中将者开出时间的年份
//			shijian   中将者开出时间
//			virtual_goods  是否是充值中心的0代表不是充值中心的1代表是充值中心的
//			prefecture     0代表是普通专区	2 是超值专区  3是手机专区


    private String  goods_id;
    private  String stages_id;
    private String user_id;
    /**
     * lucky_number and xinyunma are separate fields, and setting one never updates the other, so
     * code that wants them to match must set both.
     */
    private String lucky_number;
    private String total_person;
    private  String  image;
    private String message;
    private String  huojiangzhe;
    private  String   xinyunma;
    private  String jiazhi;
    private  String chishu;
    private  String nianfen;
    private String  shijian;
    /**
     * Kept as a string flag. A test written as a literal's equals, for example on
     * getVirtual_goods(), returns false for a null value instead of throwing.
     */
    private String virtual_goods;
    /**
     * Compared only as text, because nothing here normalises it: "2" and "02" are different values
     * to any equals check.
     */
    private String prefecture;


    /**
     * All fifteen parameters are Strings, so swapping two neighbours, such as nianfen and shijian,
     * still compiles and silently stores each value in the other's field.
     */
    public Newst_Acounce_listiew2_Bean(String goods_id, String stages_id, String user_id, String lucky_number, String total_person, String image, String message, String huojiangzhe, String xinyunma, String jiazhi, String chishu, String nianfen, String shijian, String virtual_goods, String prefecture) {
        this.goods_id = goods_id;
        this.stages_id = stages_id;
        this.user_id = user_id;
        this.lucky_number = lucky_number;
        this.total_person = total_person;
        this.image = image;
        this.message = message;
        this.huojiangzhe = huojiangzhe;
        this.xinyunma = xinyunma;
        this.jiazhi = jiazhi;
        this.chishu = chishu;
        this.nianfen = nianfen;
        this.shijian = shijian;
        this.virtual_goods = virtual_goods;
        this.prefecture = prefecture;
    }

    public String getPrefecture() {
        return prefecture;
    }

    /**
     * Each setter replaces exactly one field and leaves the other fourteen untouched. There is no
     * bulk update after construction.
     */
    public void setPrefecture(String prefecture) {
        this.prefecture = prefecture;
    }

    public String getVirtual_goods() {
        return virtual_goods;
    }

    public void setVirtual_goods(String virtual_goods) {
        this.virtual_goods = virtual_goods;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getStages_id() {
        return stages_id;
    }

    public void setStages_id(String stages_id) {
        this.stages_id = stages_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHuojiangzhe() {
        return huojiangzhe;
    }

    public void setHuojiangzhe(String huojiangzhe) {
        this.huojiangzhe = huojiangzhe;
    }

    public String getXinyunma() {
        return xinyunma;
    }

    public void setXinyunma(String xinyunma) {
        this.xinyunma = xinyunma;
    }

    public String getJiazhi() {
        return jiazhi;
    }

    public void setJiazhi(String jiazhi) {
        this.jiazhi = jiazhi;
    }

    public String getChishu() {
        return chishu;
    }

    public void setChishu(String chishu) {
        this.chishu = chishu;
    }

    public String getNianfen() {
        return nianfen;
    }

    public void setNianfen(String nianfen) {
        this.nianfen = nianfen;
    }

    /**
     * nianfen and shijian are stored separately, so anything that needs a full date and time must
     * join the two strings itself.
     */
    public String getShijian() {
        return shijian;
    }

    public void setShijian(String shijian) {
        this.shijian = shijian;
    }
}
