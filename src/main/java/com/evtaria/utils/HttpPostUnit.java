/*
 * Sends blocking, URL-encoded form POSTs over plain http. Every public method passes its
 * name/value pairs, in order, to post. post builds a new client on each call with only the http
 * scheme registered and the shared 15-second requestConfig. It skips pairs whose name is null or
 * empty and returns the UTF-8 body on status 200, or null for any other status or exception.
 * HttpGetUnit reuses requestConfig for its timeouts.
 */
package com.evtaria.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 同步的表单 POST（只在子线程里调用）。返回 UTF-8 的响应内容，状态码不是 200 或出错时返回 null。
 * 名字为空的参数对不发送。
 */
public class HttpPostUnit {
	// 连接和读取超时 15 秒
	static final int TIMEOUT = 15 * 1000;

	/**
	 * The same 15 seconds limits connecting, waiting for a connection from the manager, and each
	 * socket read.
	 */
	static RequestConfig requestConfig() {
		return RequestConfig.custom().setConnectTimeout(TIMEOUT)
				.setConnectionRequestTimeout(TIMEOUT).setSocketTimeout(TIMEOUT)
				.build();
	}

	/**
	 * keyValues 依次为 名字, 值, 名字, 值 ...
	 */
	private static String post(String url, String... keyValues) {
		String result = null;
		// 服务器是 http：只注册 http，不去加载 SSLConnectionSocketFactory（与 android.jar 里旧的 org.apache.http.conn.ssl 冲突）
		CloseableHttpClient httpClient = HttpClients.custom()
				.setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory> create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
				.setDefaultRequestConfig(requestConfig()).build();
		try {
			HttpPost httpPost = new HttpPost(url);
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			// Pairs are read two at a time, and an unpaired trailing element is ignored. Example:
			// ("a","1","","2","b") sends only a=1, because the "" name is skipped and "b" has no
			// value.
			for (int i = 0; i + 1 < keyValues.length; i += 2) {
				if (keyValues[i] != null && !keyValues[i].equals("")) {
					parameters.add(new BasicNameValuePair(keyValues[i],
							keyValues[i + 1]));
				}
			}
			// Names and values are percent-encoded as UTF-8, the same charset used to decode the
			// reply.
			httpPost.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing in finally frees the connection manager whether the request succeeded or
				// threw; a failure to close is only logged.
				httpClient.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * The Login and otherHttpPostString variants differ only in how many pairs they take; each
	 * passes its arguments straight through to post.
	 */
	public static String Login1(String url, String key1, String value1) {
		return post(url, key1, value1);
	}

	public static String Login2(String url, String key1, String value1,
			String key2, String value2) {
		return post(url, key1, value1, key2, value2);
	}

	public static String Login3(String url, String key1, String value1,
			String key2, String value2, String key3, String value3) {
		return post(url, key1, value1, key2, value2, key3, value3);
	}

	public static String otherHttpPostString(String url, String key1,
			String value1) {
		return post(url, key1, value1);
	}

	public static String otherHttpPostString2(String url, String key1,
			String value1, String key2, String value2) {
		return post(url, key1, value1, key2, value2);
	}

	public static String otherHttpPostString3(String url, String key1,
			String value1, String key2, String value2, String key3,
			String value3) {
		return post(url, key1, value1, key2, value2, key3, value3);
	}

	public static String otherHttpPostString4(String url, String key1,
			String value1, String key2, String value2, String key3,
			String value3, String key4, String value4) {
		return post(url, key1, value1, key2, value2, key3, value3, key4,
				value4);
	}

	public static String otherHttpPostString5(String url, String key1,
			String value1, String key2, String value2, String key3,
			String value3, String key4, String value4, String key5,
			String value5) {
		return post(url, key1, value1, key2, value2, key3, value3, key4,
				value4, key5, value5);
	}

}
