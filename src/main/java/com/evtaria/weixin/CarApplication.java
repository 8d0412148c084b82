/*
 * Sets up, once at application start, a WeChat API client that other code reads through a static
 * field.
 */
package com.evtaria.weixin;

import com.evtaria.imageloader.MyApplication;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class CarApplication extends MyApplication {
	/**
	 * Stays null until onCreate runs.
	 */
	public static IWXAPI api;

	@Override
	public void onCreate() {
		super.onCreate(); // 图片加载器的初始化
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
		// 将应用的appId注册到微信
		api.registerApp("YOUR_WEIXIN_APP_ID");
	}
}
