/*
 * Stand-in for the iapppay (爱贝) payment SDK (com.iapppay): IAppPay, the cashier.
 * Billing stays in force: startPay answers on the main thread through the app's callback with an UNPAID
 * result (user cancelled). Test hook: setPaidForTest(true) makes the following payments answer paid
 * (code 0, with a signature that IAppPayOrderUtils.checkPayResult accepts) until setPaidForTest(false).
 * As the real billing service notifies the merchant's server, a paid payment first POSTs the payment notice
 * transdata={"transid":"<id>","result":0} to <evtaria.server.url>iapppay_notify (the app's server setting,
 * as URLUtils reads it), then answers the app. An unpaid payment sends nothing.
 */
package com.iapppay.sdk.main;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.iapppay.interfaces.callback.IPayResultCallback;

public class IAppPay {

	static final int PAY_SUCCESS = 0;
	static final int PAY_CANCEL = 3;

	private static volatile boolean paidForTest = false;
	private static int signCount = 0;
	/** 本替身发出的支付成功签名，只有这些能通过校验 */
	private static final Set<String> issuedSigns = new HashSet<String>();

	private IAppPay() {
	}

	/** 只供测试调用：之后的支付都回“已支付” */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public static void startPay(Activity activity, final String param, final IPayResultCallback callback) {
		if (callback == null) {
			return;
		}
		final boolean paid = paidForTest;
		final String sign = paid ? issueSign(param) : null;
		final Runnable answer = new Runnable() {
			@Override
			public void run() {
				if (paid) {
					callback.onPayResult(PAY_SUCCESS, sign, "支付成功");
				} else {
					callback.onPayResult(PAY_CANCEL, null, "支付取消");
				}
			}
		};
		if (!paid) {
			new Handler(Looper.getMainLooper()).post(answer);
			return;
		}
		// 已支付：先像计费平台一样通知商户服务器，再回调应用
		new Thread(new Runnable() {
			@Override
			public void run() {
				notifyServer(transid(param));
				new Handler(Looper.getMainLooper()).post(answer);
			}
		}).start();
	}

	/** "transid=..&appid=.." 中的 transid */
	static String transid(String param) {
		if (param != null) {
			for (String part : param.split("&")) {
				if (part.startsWith("transid=")) {
					return part.substring("transid=".length());
				}
			}
		}
		return "";
	}

	/** 支付结果通知：POST transdata={"transid":..,"result":0} 到商户服务器的 iapppay_notify */
	private static void notifyServer(String transid) {
		String base = System.getProperty("evtaria.server.url", "http://127.0.0.1:8080/");
		if (!base.endsWith("/")) {
			base = base + "/";
		}
		HttpURLConnection conn = null;
		try {
			String transdata = "{\"transid\":\"" + transid + "\",\"result\":0}";
			byte[] body = ("transdata=" + URLEncoder.encode(transdata, "UTF-8")).getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(base + "iapppay_notify").openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			InputStream in = conn.getInputStream();
			while (in.read() != -1) {
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static synchronized String issueSign(String param) {
		signCount++;
		String sign = "transdata=" + param + "&sign=iapppay-test-sign-" + signCount + "&signtype=RSA";
		issuedSigns.add(sign);
		return sign;
	}

	static synchronized boolean isIssued(String sign) {
		return sign != null && issuedSigns.contains(sign);
	}
}
