/*
 * Callback contract with one no-argument method for a single-tap event.
 */
package com.evtaria.delslidelistview;

public interface ListViewonSingleTapUpListenner {
    public void onSingleTapUp();

}
