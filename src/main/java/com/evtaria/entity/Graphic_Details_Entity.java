/*
 * Holds up to twenty-three image strings in numbered slots, datailsphoto1 through datailsphoto23,
 * each with its own getter and setter. The slots are independent fields, not an array or list, so
 * code showing them in order must call each getter in turn and skip nulls. A larger count needs
 * new fields and accessors. Nothing forces slots to be filled from 1 upward, so slot 4 can hold a
 * value while slot 3 is null.
 */
package com.evtaria.entity;

public class Graphic_Details_Entity {
    /**
     * Slots 1 to 7; slots 8 to 13 and 14 to 23 are declared further down, so adding or renaming a
     * slot means checking three places in the class.
     */
    private String datailsphoto1;
    private String datailsphoto2;
    private String datailsphoto3;
    private String datailsphoto4;
    private String datailsphoto5;
    private String datailsphoto6;
    private String datailsphoto7;

    public String getDatailsphoto1() {
        return datailsphoto1;
    }

    public void setDatailsphoto1(String datailsphoto1) {
        this.datailsphoto1 = datailsphoto1;
    }

    public String getDatailsphoto2() {
        return datailsphoto2;
    }

    public void setDatailsphoto2(String datailsphoto2) {
        this.datailsphoto2 = datailsphoto2;
    }

    public String getDatailsphoto3() {
        return datailsphoto3;
    }

    public void setDatailsphoto3(String datailsphoto3) {
        this.datailsphoto3 = datailsphoto3;
    }

    public String getDatailsphoto4() {
        return datailsphoto4;
    }

    public void setDatailsphoto4(String datailsphoto4) {
        this.datailsphoto4 = datailsphoto4;
    }

    public String getDatailsphoto5() {
        return datailsphoto5;
    }

    public void setDatailsphoto5(String datailsphoto5) {
        this.datailsphoto5 = datailsphoto5;
    }

    public String getDatailsphoto6() {
        return datailsphoto6;
    }

    public void setDatailsphoto6(String datailsphoto6) {
        this.datailsphoto6 = datailsphoto6;
    }

    public String getDatailsphoto7() {
        return datailsphoto7;
    }

    public void setDatailsphoto7(String datailsphoto7) {
        this.datailsphoto7 = datailsphoto7;
    }

    /**
     * Slots 8 to 13, declared after the accessors for 1 to 7; field position in the class body has
     * no effect on behaviour.
     */
    private String datailsphoto8;
    private String datailsphoto9;
    private String datailsphoto10;
    private String datailsphoto11;
    private String datailsphoto12;
    private String datailsphoto13;

    public String getDatailsphoto8() {
        return datailsphoto8;
    }

    public void setDatailsphoto8(String datailsphoto8) {
        this.datailsphoto8 = datailsphoto8;
    }

    public String getDatailsphoto9() {
        return datailsphoto9;
    }

    public void setDatailsphoto9(String datailsphoto9) {
        this.datailsphoto9 = datailsphoto9;
    }

    public String getDatailsphoto10() {
        return datailsphoto10;
    }

    public void setDatailsphoto10(String datailsphoto10) {
        this.datailsphoto10 = datailsphoto10;
    }

    public String getDatailsphoto11() {
        return datailsphoto11;
    }

    public void setDatailsphoto11(String datailsphoto11) {
        this.datailsphoto11 = datailsphoto11;
    }

    public String getDatailsphoto12() {
        return datailsphoto12;
    }

    public void setDatailsphoto12(String datailsphoto12) {
        this.datailsphoto12 = datailsphoto12;
    }

    public String getDatailsphoto13() {
        return datailsphoto13;
    }

    public void setDatailsphoto13(String datailsphoto13) {
        this.datailsphoto13 = datailsphoto13;
    }

    /**
     * Reads datailsphoto14, which is declared near the end of the class; Java lets methods use
     * fields declared later in the body, so this compiles as written.
     */
    public String getDatailsphoto14() {
        return datailsphoto14;
    }

    public void setDatailsphoto14(String datailsphoto14) {
        this.datailsphoto14 = datailsphoto14;
    }

    public String getDatailsphoto15() {
        return datailsphoto15;
    }

    public void setDatailsphoto15(String datailsphoto15) {
        this.datailsphoto15 = datailsphoto15;
    }

    public String getDatailsphoto16() {
        return datailsphoto16;
    }

    public void setDatailsphoto16(String datailsphoto16) {
        this.datailsphoto16 = datailsphoto16;
    }

    public String getDatailsphoto17() {
        return datailsphoto17;
    }

    public void setDatailsphoto17(String datailsphoto17) {
        this.datailsphoto17 = datailsphoto17;
    }

    public String getDatailsphoto18() {
        return datailsphoto18;
    }

    public void setDatailsphoto18(String datailsphoto18) {
        this.datailsphoto18 = datailsphoto18;
    }

    public String getDatailsphoto19() {
        return datailsphoto19;
    }

    public void setDatailsphoto19(String datailsphoto19) {
        this.datailsphoto19 = datailsphoto19;
    }

    public String getDatailsphoto20() {
        return datailsphoto20;
    }

    public void setDatailsphoto20(String datailsphoto20) {
        this.datailsphoto20 = datailsphoto20;
    }

    public String getDatailsphoto21() {
        return datailsphoto21;
    }

    public void setDatailsphoto21(String datailsphoto21) {
        this.datailsphoto21 = datailsphoto21;
    }

    public String getDatailsphoto22() {
        return datailsphoto22;
    }

    public void setDatailsphoto22(String datailsphoto22) {
        this.datailsphoto22 = datailsphoto22;
    }

    public String getDatailsphoto23() {
        return datailsphoto23;
    }

    public void setDatailsphoto23(String datailsphoto23) {
        this.datailsphoto23 = datailsphoto23;
    }

    /**
     * Slots 14 to 23 come last, after the accessors that use them; moving these declarations up
     * would change nothing at runtime.
     */
    private String datailsphoto14;
    private String datailsphoto15;
    private String datailsphoto16;
    private String datailsphoto17;
    private String datailsphoto18;
    private String datailsphoto19;
    private String datailsphoto20;
    private String datailsphoto21;
    private String datailsphoto22;
    /**
     * The highest slot; there is no field or accessor past 23, so a twenty-fourth image has
     * nowhere to go without adding both.
     */
    private String datailsphoto23;


}
