/*
 * Holds two strings: number is set by the only constructor, while indiana stays null until
 * setIndiana is called.
 */
package com.evtaria.data;

public class Personal_news_Pop_Bean {

    private String indiana;
//    购买了第几期:
    private String number;

    public Personal_news_Pop_Bean(String number) {
        this.number = number;
    }

    public String getIndiana() {
        return indiana;
    }

    public void setIndiana(String indiana) {
        this.indiana = indiana;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
