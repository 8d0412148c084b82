package com.evtaria.meiriyiyuan;

/**
 * Permission names declared by the application.
 */
public final class Manifest
{
	public final static class permission
	{
		/**
		 * Permission name the app declares for JPush messages.
		 */
		public static final String JPUSH_MESSAGE = "com.evtaria.meiriyiyuan.permission.JPUSH_MESSAGE";
	}
}
