/*
 * Stand-in for the iapppay (爱贝) payment SDK (com.iapppay): IAppPayOrderUtils, the check of a payment result's signature.
 * Only a signature handed out by this stand-in for a paid answer passes.
 */
package com.iapppay.sdk.main;

public class IAppPayOrderUtils {
	private IAppPayOrderUtils() {
	}

	public static boolean checkPayResult(String signvalue, String platformPublicKey) {
		return IAppPay.isIssued(signvalue);
	}
}
