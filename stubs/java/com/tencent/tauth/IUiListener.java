/*
 * Stand-in for the Tencent Open SDK for QQ (open_sdk jar): IUiListener, the app's callback for
 * login / user info / share results.
 */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
