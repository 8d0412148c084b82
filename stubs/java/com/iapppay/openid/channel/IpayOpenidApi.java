/*
 * Stand-in for the iapppay (爱贝) payment SDK (com.iapppay): IpayOpenidApi (iapppay openid channel).
 * Nobody signs in to an iapppay account here, so there is no voucher: getVoucher_AppId answers null.
 */
package com.iapppay.openid.channel;

import org.json.JSONObject;

import android.app.Activity;

public class IpayOpenidApi {
	private static final IpayOpenidApi INSTANCE = new IpayOpenidApi();

	private IpayOpenidApi() {
	}

	public static IpayOpenidApi getInstance() {
		return INSTANCE;
	}

	public JSONObject getVoucher_AppId(Activity activity) {
		return null;
	}
}
