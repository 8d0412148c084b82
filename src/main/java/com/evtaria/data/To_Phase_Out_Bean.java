/*
 * Holds one record of twelve strings, all supplied by the constructor and each with a getter and
 * setter. Nothing is parsed or cross-checked, so year and time stay separate text values and
 * xingyunhaoma and canyucishu are kept as given. The identifier fields goods_id, stages_id and
 * user_id sit beside a separate id field, and none of them is derived from another.
 */
package com.evtaria.data;

public class To_Phase_Out_Bean {
//    image 商品图片
//    qishu 商品期数
//    year 商品年份
//    time 商品时间
//    huojiangzhe 获奖者
//    xingyunhaoma 获奖者幸运号码
//    canyucishu 获奖者参与次数
//    diqu 获奖者地区
//    goods_id 商品表的ID
//    stages_id 商品期数表的ID
//    user_id 获奖者ID
private   String image;
    private  String qishu;
    private  String year;
    private  String time;
    private  String huojiangzhe;
    /**
     * id is independent of goods_id, stages_id and user_id. It is set only through the
     * constructor's sixth parameter or setId.
     */
    private String   id;
    private  String   xingyunhaoma;
    private String  canyucishu;
    private  String diqu;

    private String goods_id;
    private String stages_id;
    private  String user_id;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getQishu() {
        return qishu;
    }

    public void setQishu(String qishu) {
        this.qishu = qishu;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHuojiangzhe() {
        return huojiangzhe;
    }

    public void setHuojiangzhe(String huojiangzhe) {
        this.huojiangzhe = huojiangzhe;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getXingyunhaoma() {
        return xingyunhaoma;
    }

    public void setXingyunhaoma(String xingyunhaoma) {
        this.xingyunhaoma = xingyunhaoma;
    }

    public String getCanyucishu() {
        return canyucishu;
    }

    public void setCanyucishu(String canyucishu) {
        this.canyucishu = canyucishu;
    }

    public String getDiqu() {
        return diqu;
    }

    public void setDiqu(String diqu) {
        this.diqu = diqu;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Twelve String parameters in a row mean that passing year and time the other way round still
     * compiles. Each value would then come back from the other's getter.
     */
    public To_Phase_Out_Bean(String image, String qishu, String year, String time, String huojiangzhe, String id, String xingyunhaoma, String canyucishu, String diqu, String goods_id, String stages_id, String user_id) {
        this.image = image;
        this.qishu = qishu;
        this.year = year;
        this.time = time;
        this.huojiangzhe = huojiangzhe;
        this.id = id;
        this.xingyunhaoma = xingyunhaoma;
        this.canyucishu = canyucishu;
        this.diqu = diqu;
        this.goods_id = goods_id;
        this.stages_id = stages_id;
        this.user_id = user_id;
    }
}
