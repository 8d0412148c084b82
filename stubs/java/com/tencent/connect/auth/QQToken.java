/*
 * Stand-in for the Tencent Open SDK for QQ (open_sdk jar): QQToken, the QQ session (app id, token, openid, expiry).
 */
package com.tencent.connect.auth;

public class QQToken {
	private final String appId;
	private String accessToken;
	private String openId;
	private long expireTimeInMillis = -1;

	public QQToken(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	/** expiresIn：有效期，单位秒（字符串）；无效值视为已过期 */
	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		long seconds;
		try {
			seconds = Long.parseLong(expiresIn == null ? "" : expiresIn.trim());
		} catch (NumberFormatException e) {
			seconds = -1;
		}
		expireTimeInMillis = seconds > 0 ? System.currentTimeMillis() + seconds * 1000L : -1;
	}

	/** 有 token、有 openid、且未过期 */
	public boolean isSessionValid() {
		return accessToken != null && accessToken.trim().length() > 0
				&& openId != null && openId.length() > 0
				&& expireTimeInMillis > System.currentTimeMillis();
	}
}
