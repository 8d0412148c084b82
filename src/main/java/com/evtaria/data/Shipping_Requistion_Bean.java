/*
 * Holds one address entry: six strings and a check flag, all passed to the constructor and each
 * editable through its setter. check is a plain mutable boolean, so nothing here stops several
 * instances from being checked at once. Any single-selection rule must live in the code that flips
 * it.
 */
package com.evtaria.data;

public class Shipping_Requistion_Bean {

    //选择框
    private boolean check;

    private String id;

    private  String address;

    //手机号码
    private String  person_phone;

    //姓名
    private String person_name;

    //是否是默认地址
    private String a_state;

    //详细地址
    private String detail_address;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPerson_phone() {
        return person_phone;
    }

    public void setPerson_phone(String person_phone) {
        this.person_phone = person_phone;
    }

    public String getPerson_name() {
        return person_name;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    /**
     * a_state is text, not a boolean, so callers must compare strings. Calling equals on a literal
     * avoids an exception when the value is null.
     */
    public String getA_state() {
        return a_state;
    }

    public void setA_state(String a_state) {
        this.a_state = a_state;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Flips only this instance; other beans in the same collection keep their own check values.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * The boolean comes first, then six strings. A swap among them, such as person_phone and
     * person_name, compiles without complaint.
     */
    public Shipping_Requistion_Bean(boolean check, String id, String address, String person_phone, String person_name, String a_state, String detail_address) {
        this.check = check;
        this.id = id;
        this.address = address;
        this.person_phone = person_phone;
        this.person_name = person_name;
        this.a_state = a_state;
        this.detail_address = detail_address;
    }
}
