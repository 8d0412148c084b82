/*
 * Performs a blocking GET with a new DefaultHttpClient on each call and reuses HttpPostUnit's
 * 15-second timeouts. It returns the UTF-8 body for status 200, and null for any other status or
 * any exception.
 */
package com.evtaria.utils;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * 同步的 GET（只在子线程里调用）。返回 UTF-8 的响应内容，状态码不是 200 或出错时返回 null。
 * 与 LoginActivity 等处一样用 DefaultHttpClient（http 和 https 都能连；HttpClientBuilder 的 SSL 部分与 android.jar 里旧的 org.apache.http 冲突）
 */
public class HttpGetUnit {

	public static String HttpClientget(String url) {
		String result = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet httpGet = new HttpGet(url);
			RequestConfig config = HttpPostUnit.requestConfig();
			httpGet.setConfig(config);
			// The timeouts are applied twice: through the request's RequestConfig and through the
			// client's HttpParams.
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), config.getConnectTimeout());
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), config.getSocketTimeout());
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Shutting down the connection manager in finally releases this call's client after
			// success and after exceptions alike.
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

}
