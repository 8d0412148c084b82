/*
 * Describes one record with four strings set by the constructor, plus a long, timebug, that the
 * constructor leaves at 0. Code that sorts or compares records by timebug must call setTimebug
 * first, or every record compares equal at 0.
 */
package com.evtaria.data;

public class Prepaid_phone_records_Bean {


    /**
     * time;//充值时间
     * channel;//使用渠道
     * getindiana;//所得夺币
     *
     * shifoufukuang
     * 0代表已付款 1代表待付款(待付款理由 用户只能看到那些已付款的消费记录)
     */



    private  String time;
    private String channel;
    private String getindiana;
    /**
     * A primitive long that can never be null, so an unset value of 0 cannot be told apart from an
     * explicitly stored zero.
     */
    private long timebug;
    private String shifoufukuang;

    public Prepaid_phone_records_Bean(String time, String channel, String getindiana, String shifoufukuang) {
        this.time = time;
        this.channel = channel;
        this.getindiana = getindiana;
        this.shifoufukuang = shifoufukuang;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getGetindiana() {
        return getindiana;
    }

    public void setGetindiana(String getindiana) {
        this.getindiana = getindiana;
    }

    public long getTimebug() {
        return timebug;
    }

    public void setTimebug(long timebug) {
        this.timebug = timebug;
    }

    public String getShifoufukuang() {
        return shifoufukuang;
    }

    public void setShifoufukuang(String shifoufukuang) {
        this.shifoufukuang = shifoufukuang;
    }
}
