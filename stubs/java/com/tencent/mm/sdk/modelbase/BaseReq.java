/*
 * Stand-in for the WeChat SDK (libammsdk.jar, com.tencent.mm.sdk): BaseReq, the request sent by IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	/** 请求的唯一标识，原样带回响应 */
	public String transaction;
	public String openId;

	/** ConstantsAPI.COMMAND_* */
	public abstract int getType();
}
