package com.evtaria.meiriyiyuan;

/**
 * Application-wide build-time configuration. Unlike assets or resources, this data cannot be changed without rebuilding the application.
 * 
 * Use this class to check for release and debug builds at runtime, using <code>BuildConfig.DEBUG</code>, or to store other per-build config values.
 */
public final class BuildConfig
{
	public static final boolean DEBUG = true;
}
