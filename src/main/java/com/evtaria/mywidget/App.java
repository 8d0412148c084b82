/*
 * Application subclass exposing a single static string-to-long map shared across the process.
 */
package com.evtaria.mywidget;

import android.app.Application;

import java.util.Map;

public class App extends Application{

	public static Map<String, Long> map;
}
