/*
 * Stand-in for the iapppay (爱贝) payment SDK (com.iapppay): IPayResultCallback, the app's payment result callback
 * (resultCode 0 = paid, 4 = order placed, anything else = not paid).
 */
package com.iapppay.interfaces.callback;

public interface IPayResultCallback {
	void onPayResult(int resultCode, String signvalue, String resultInfo);
}
