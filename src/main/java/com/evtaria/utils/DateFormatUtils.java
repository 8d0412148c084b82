/*
 * Formats a millisecond duration as zero-padded hours, minutes and seconds.
 */
package com.evtaria.utils;

public class DateFormatUtils {

	/**
	 * Leftover milliseconds are dropped and hours don't wrap at 24. For example, 3,725,999 ms is
	 * 3725 s and gives "01:02:05", while 360,000,000 ms gives "100:00:00".
	 */
	public static String getHours(long time){
		String hours=null;
		long sec=time/1000;
		long hour= sec/60/60;
		long min=(sec-hour*60*60)/60;
		long ss=(sec-hour*60*60-min*60);
		if(hour<10){
			hours="0"+hour;
		}else{
			hours=hour+"";
		}
		String mins=null;
		if(min<10){
			mins="0"+min;
		}else{
			mins=min+"";
		}
		String ssc=null;
		if(ss<10){
			ssc="0"+ss;
		}else{
			ssc=ss+"";
		}
		return hours + ":"+mins+":"+ssc;
	}
	
}
