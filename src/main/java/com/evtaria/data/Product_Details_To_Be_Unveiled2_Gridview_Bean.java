/*
 * Wraps a single haoma string, set through the constructor and replaceable through its setter,
 * with no validation.
 */
package com.evtaria.data;

public class Product_Details_To_Be_Unveiled2_Gridview_Bean {
    // 幸运号码
    private String haoma;


    public Product_Details_To_Be_Unveiled2_Gridview_Bean(String haoma) {
        this.haoma = haoma;
    }

    public String getHaoma() {
        return haoma;
    }

    public void setHaoma(String haoma) {
        this.haoma = haoma;
    }
}
