/*
 * Holds server base addresses read once from system properties at class load; withSlash makes each
 * one end with "/".
 */
package com.evtaria.utils;

/**
 * 服务器地址。url 取自系统属性 "evtaria.server.url"，以 "/" 结尾，每个接口名和图片相对路径都直接接在它后面。
 */
public class URLUtils {

	/** 当前使用的服务器 */
	public static String url = withSlash(System.getProperty(
			"evtaria.server.url", "http://127.0.0.1:8080/"));

	/** 备用（维护）服务器，系统属性 "evtaria.server.url2" */
	public static String url2 = withSlash(System.getProperty(
			"evtaria.server.url2", "http://127.0.0.1:8081/"));

	/** 新浪微博开放接口（users/show.json 等），系统属性 "evtaria.weibo.api"，默认为微博的正式地址 */
	public static String weiboApi = withSlash(System.getProperty(
			"evtaria.weibo.api", "https://api.weibo.com/"));

	/**
	 * 返回当前使用的服务器地址
	 */
	public static String getUrl() {
		return url;
	}

	private static String withSlash(String address) {
		return address.endsWith("/") ? address : address + "/";
	}

}
