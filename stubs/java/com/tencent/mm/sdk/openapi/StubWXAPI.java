/*
 * Stand-in for the WeChat SDK (libammsdk.jar, com.tencent.mm.sdk): the IWXAPI the factory hands out.
 * No WeChat app here: sendReq records the request and answers at once the way WeChat does, by starting
 * the app's <package>.wxapi.WXEntryActivity; handleIntent there turns that intent into the response:
 * SendAuth.Req -> SendAuth.Resp (ERR_OK, fixed test code), SendMessageToWX.Req -> SendMessageToWX.Resp (ERR_OK).
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

class StubWXAPI implements IWXAPI {

	/** 固定的测试授权码 */
	static final String TEST_AUTH_CODE = "wx-test-code";

	private static final String EXTRA_COMMAND = "_wxapi_stub_command";
	private static final String EXTRA_TRANSACTION = "_wxapi_stub_transaction";
	private static final String EXTRA_STATE = "_wxapi_stub_state";
	private static final String EXTRA_CODE = "_wxapi_stub_code";

	private final Context context;
	private String appId;

	StubWXAPI(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	@Override
	public boolean registerApp(String appId) {
		this.appId = appId;
		return true;
	}

	@Override
	public boolean isWXAppInstalled() {
		// Always true here, even with no WeChat on the device; the SDK checks whether WeChat is
		// installed.
		return true;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		if (req == null || context == null) {
			return false;
		}
		synchronized (WXAPIFactory.sentReqs) {
			WXAPIFactory.sentReqs.add(req);
		}
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
		intent.putExtra(EXTRA_COMMAND, req.getType());
		intent.putExtra(EXTRA_TRANSACTION, req.transaction);
		if (req instanceof SendAuth.Req) {
			intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
			intent.putExtra(EXTRA_CODE, TEST_AUTH_CODE);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (RuntimeException e) {
			return false;
		}
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		// Only intents built by sendReq above carry this extra, so an intent from WeChat itself
		// gives false here, whereas the SDK reads WeChat's own extras.
		if (intent == null || handler == null || !intent.hasExtra(EXTRA_COMMAND)) {
			return false;
		}
		BaseResp resp;
		int command = intent.getIntExtra(EXTRA_COMMAND, 0);
		if (command == ConstantsAPI.COMMAND_SENDAUTH) {
			SendAuth.Resp auth = new SendAuth.Resp();
			auth.code = intent.getStringExtra(EXTRA_CODE);
			auth.state = intent.getStringExtra(EXTRA_STATE);
			auth.lang = "zh_CN";
			auth.country = "CN";
			resp = auth;
		} else if (command == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
			resp = new SendMessageToWX.Resp();
		} else {
			return false;
		}
		resp.errCode = BaseResp.ErrCode.ERR_OK;
		resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
		handler.onResp(resp);
		return true;
	}
}
