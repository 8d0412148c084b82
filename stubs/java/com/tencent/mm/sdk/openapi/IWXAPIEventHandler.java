/*
 * Stand-in for the WeChat SDK (libammsdk.jar, com.tencent.mm.sdk): IWXAPIEventHandler, implemented by the app's
 * wxapi.WXEntryActivity and called from IWXAPI.handleIntent.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
