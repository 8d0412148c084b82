/*
 * Holds eight String values for one entry, each with a getter and setter that add no checks or
 * conversions. Ids, period values and the time are all text, so parsing and ordering depend on the
 * format the filler used.
 */
package com.evtaria.entity;

/**
 * The fields have no private modifier, so any class in com.evtaria.entity can read or write them
 * without the setters.
 */
public class Information_Entity {
    /**
     * Same name and String type as Winning_Record_Bean.stages_id, so values pass between the two
     * unchanged.
     */
    String stages_id;
    String user_id;
    String periods;                  		 //消息期号
    String goods_name;                     		 //商品名称
    String messages;                  		 //消息内容
    /**
     * Any text is accepted; no set of allowed states is enforced here.
     */
    String state;                     		 //消息状态
    String info_id;                     		 //消息id
    /**
     * Kept as text, unlike the long times in the share entities, so sorting by it follows string
     * order, where "9" comes after "10".
     */
    String infotime;                     		 //消息时间

    public String getInfotime() {
        return infotime;
    }

    public void setInfotime(String infotime) {
        this.infotime = infotime;
    }

    public String getInfo_id() {
        return info_id;
    }

    public void setInfo_id(String info_id) {
        this.info_id = info_id;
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

    public String getMessages() {
        return messages;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }


}
