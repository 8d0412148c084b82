/*
 * Holds three String values with a getter and setter each. Setting current_envelope does not
 * change total_envelope, so callers update both themselves. signtime is text, so ordering by it
 * depends entirely on its format.
 */
package com.evtaria.entity;

public class Every_Day_Welfare_Entity {

    private String signtime;//时间
    private String current_envelope;//当前红包
    private String total_envelope;//总共拿过多少红包

    public String getSigntime() {
        return signtime;
    }

    public void setSigntime(String signtime) {
        this.signtime = signtime;
    }

    public String getCurrent_envelope() {
        return current_envelope;
    }

    public void setCurrent_envelope(String current_envelope) {
        this.current_envelope = current_envelope;
    }

    public String getTotal_envelope() {
        return total_envelope;
    }

    public void setTotal_envelope(String total_envelope) {
        this.total_envelope = total_envelope;
    }
}
