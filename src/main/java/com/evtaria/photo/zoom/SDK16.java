/*
 * Calls View.postOnAnimation, an API 16 method, through a static helper marked for Jelly Bean.
 */
package com.evtaria.photo.zoom;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }
}
