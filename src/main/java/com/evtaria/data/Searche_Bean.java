/*
 * Holds a pair of strings, rotsearch_context1 and rotsearch_context2, both required by the
 * constructor and each replaceable through its own setter.
 */
package com.evtaria.data;

public class Searche_Bean {
    private  String rotsearch_context1;

    public Searche_Bean(String rotsearch_context1, String rotsearch_context2) {
        this.rotsearch_context1 = rotsearch_context1;
        this.rotsearch_context2 = rotsearch_context2;
    }

    public String getRotsearch_context1() {
        return rotsearch_context1;
    }

    public void setRotsearch_context1(String rotsearch_context1) {
        this.rotsearch_context1 = rotsearch_context1;
    }

    public String getRotsearch_context2() {
        return rotsearch_context2;
    }

    public void setRotsearch_context2(String rotsearch_context2) {
        this.rotsearch_context2 = rotsearch_context2;
    }

    /**
     * Declared after the methods that use it. Java resolves fields regardless of declaration
     * order, so this placement has no effect.
     */
    private  String rotsearch_context2;
}
