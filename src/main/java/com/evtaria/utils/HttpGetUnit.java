package com.evtaria.utils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * 同步的 GET（只在子线程里调用）。返回 UTF-8 的响应内容，状态码不是 200 或出错时返回 null。
 */
public class HttpGetUnit {

	public static String HttpClientget(String url) {
		String result = null;
		CloseableHttpClient httpClient = HttpClients.custom()
				.setDefaultRequestConfig(HttpPostUnit.requestConfig()).build();
		try {
			HttpGet httpGet = new HttpGet(url);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				httpClient.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
