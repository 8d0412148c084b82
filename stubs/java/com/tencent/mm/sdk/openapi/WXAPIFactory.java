/*
 * Stand-in for the WeChat SDK (libammsdk.jar, com.tencent.mm.sdk): WXAPIFactory.
 * Test hook: getSentReqsForTest() lists every request IWXAPI.sendReq was given.
 */
package com.tencent.mm.sdk.openapi;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	static final List<BaseReq> sentReqs = new ArrayList<BaseReq>();

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StubWXAPI(context, appId);
	}

	/** 测试用：已发出的请求（按发送顺序） */
	public static List<BaseReq> getSentReqsForTest() {
		synchronized (sentReqs) {
			return new ArrayList<BaseReq>(sentReqs);
		}
	}
}
