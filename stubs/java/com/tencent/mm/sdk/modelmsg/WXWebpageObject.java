/*
 * Stand-in for the WeChat SDK (libammsdk.jar, com.tencent.mm.sdk): WXWebpageObject, a web page to share.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;

	public WXWebpageObject() {
	}
}
