/*
 * Carries one record as seventeen string fields set by the constructor, plus five boolean flags
 * the constructor never touches. Those flags start at Java's default of false and change only
 * through their own setters. Any show or hide decision kept in them must therefore be set after
 * construction. The strings, including state, stages_id and number, are stored as given without
 * parsing. Every field has a matching getter and setter, so an instance can be changed in place
 * after it is created.
 */
package com.evtaria.data;

/**
 * No empty constructor exists, so creating an instance always needs the seventeen strings in
 * constructor order.
 */
public class Personal_News_Fragment1_Bean {

//    state : 5是开奖 1是正在参与 2是幸运码确定 3是准备开奖
//    virtual_goods 0普通 1充值中心
//
//    stages_id  期数id
//
//    state 1.正在参与 等待开奖,展示进度条,已参与次数显示本期参与次数,参与时间显示本次参与时间,不显示
//    2-幸运码已确定 已参与次数显示可查看中奖号码,不显示进度条,中奖时间显示幸运码确定时间
//3-准备开奖  已参与次数显示可查看中奖号码,不显示进度条,中奖时间不显示  可查看中奖号码处,更改为可查看中奖号码(超值专区为我要回购)
//     5开奖 已参与次数不显示,不显示进度条,中奖时间显示中奖时间  中奖号码来源列表

    private  boolean  gendan;
    private boolean  progress;

    private boolean  shengyulinear;

    private boolean jiexiaoshijianlinear;

    private boolean huojiangzhelinear;


    private String zhanshi;

    private  String huojiangzhetouxiang;

    private  String name;

//    总需：
    private  String  zongxu;

    /**
     * zongxu, shengyu and canyurenci are independent strings. Nothing keeps shengyu equal to
     * zongxu minus canyurenci, so a row built with "10", "4" and "7" is accepted as is.
     */
    private  String shengyu;

//    参与人次：
    private  String canyurenci;

    private  String huojiangzhename;

    private  String huojiangzhecanyucishu;

    private  String huojiangzhexingyunhaoma;

    private  String huojiangzhejiexiaoshijian;
    /**
     * Held as text, so comparisons must use string equality. A literal's equals on state is false
     * both for null and for a zero-padded form of the same digit.
     */
    private String state;

    private String stages_id;

    private String number;

    private String prefecture;

    private String goods_id;

    private String virtual_goods;

    private  String periods;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getVirtual_goods() {
        return virtual_goods;
    }

    public void setVirtual_goods(String virtual_goods) {
        this.virtual_goods = virtual_goods;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public String getPrefecture() {
        return prefecture;
    }

    public void setPrefecture(String prefecture) {
        this.prefecture = prefecture;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getStages_id() {
        return stages_id;
    }

    public void setStages_id(String stages_id) {
        this.stages_id = stages_id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Seventeen same-typed parameters mean a swapped pair, such as goods_id and stages_id,
     * compiles and goes unnoticed. The display strings come first, and the identifier fields from
     * state through periods come last.
     */
    public Personal_News_Fragment1_Bean(String zhanshi, String huojiangzhetouxiang, String name, String zongxu, String shengyu, String canyurenci, String huojiangzhename, String huojiangzhecanyucishu, String huojiangzhexingyunhaoma, String huojiangzhejiexiaoshijian, String state, String stages_id, String number, String prefecture, String goods_id, String virtual_goods, String periods) {
        this.zhanshi = zhanshi;
        this.huojiangzhetouxiang = huojiangzhetouxiang;
        this.name = name;
        this.zongxu = zongxu;
        this.shengyu = shengyu;
        this.canyurenci = canyurenci;
        this.huojiangzhename = huojiangzhename;
        this.huojiangzhecanyucishu = huojiangzhecanyucishu;
        this.huojiangzhexingyunhaoma = huojiangzhexingyunhaoma;
        this.huojiangzhejiexiaoshijian = huojiangzhejiexiaoshijian;
        this.state = state;
        this.stages_id = stages_id;
        this.number = number;
        this.prefecture = prefecture;
        this.goods_id = goods_id;
        this.virtual_goods = virtual_goods;
        this.periods = periods;
    }

    public boolean isGendan() {
        return gendan;
    }

    public void setGendan(boolean gendan) {
        this.gendan = gendan;
    }

    public boolean isProgress() {
        return progress;
    }

    public void setProgress(boolean progress) {
        this.progress = progress;
    }

    public boolean isShengyulinear() {
        return shengyulinear;
    }

    public void setShengyulinear(boolean shengyulinear) {
        this.shengyulinear = shengyulinear;
    }

    public boolean isJiexiaoshijianlinear() {
        return jiexiaoshijianlinear;
    }

    public void setJiexiaoshijianlinear(boolean jiexiaoshijianlinear) {
        this.jiexiaoshijianlinear = jiexiaoshijianlinear;
    }

    public boolean isHuojiangzhelinear() {
        return huojiangzhelinear;
    }

    public void setHuojiangzhelinear(boolean huojiangzhelinear) {
        this.huojiangzhelinear = huojiangzhelinear;
    }

    public String getZhanshi() {
        return zhanshi;
    }

    public void setZhanshi(String zhanshi) {
        this.zhanshi = zhanshi;
    }

    public String getHuojiangzhetouxiang() {
        return huojiangzhetouxiang;
    }

    public void setHuojiangzhetouxiang(String huojiangzhetouxiang) {
        this.huojiangzhetouxiang = huojiangzhetouxiang;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZongxu() {
        return zongxu;
    }

    public void setZongxu(String zongxu) {
        this.zongxu = zongxu;
    }

    public String getShengyu() {
        return shengyu;
    }

    public void setShengyu(String shengyu) {
        this.shengyu = shengyu;
    }

    public String getCanyurenci() {
        return canyurenci;
    }

    public void setCanyurenci(String canyurenci) {
        this.canyurenci = canyurenci;
    }

    public String getHuojiangzhename() {
        return huojiangzhename;
    }

    public void setHuojiangzhename(String huojiangzhename) {
        this.huojiangzhename = huojiangzhename;
    }

    public String getHuojiangzhecanyucishu() {
        return huojiangzhecanyucishu;
    }

    public void setHuojiangzhecanyucishu(String huojiangzhecanyucishu) {
        this.huojiangzhecanyucishu = huojiangzhecanyucishu;
    }

    public String getHuojiangzhexingyunhaoma() {
        return huojiangzhexingyunhaoma;
    }

    public void setHuojiangzhexingyunhaoma(String huojiangzhexingyunhaoma) {
        this.huojiangzhexingyunhaoma = huojiangzhexingyunhaoma;
    }

    /**
     * Returned verbatim, with no date parsing or formatting here. Any format change must be made
     * where the string is produced or shown.
     */
    public String getHuojiangzhejiexiaoshijian() {
        return huojiangzhejiexiaoshijian;
    }

    public void setHuojiangzhejiexiaoshijian(String huojiangzhejiexiaoshijian) {
        this.huojiangzhejiexiaoshijian = huojiangzhejiexiaoshijian;
    }
}
