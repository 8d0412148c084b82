/*
 * Immutable record for one share-detail entry: the constructor fixes all nine values, the image as
 * a drawable resource id and the rest as text, and getters only read them.
 */
package com.evtaria.data;

/**
 * 晒单详情的一行（Bask_in_a_single_share2_Adapter）
 */
public class Bask_in_a_single_share2_Bean {
	// 商品图片（drawable id）
	private int image;
	// 商品摘要
	private String canping;
	// 用户名
	private String name;
	// 晒单时间
	private String timenow;
	// 参与人次
	private String canyurenci;
	// 幸运号码
	private String xingyunhaoma;
	// 揭晓时间
	private String jiexiaoshijian;
	// 主题
	private String zuti;
	// 晒单内容
	private String message;

	/**
	 * The image id comes first, followed by eight strings. Because the strings share one type,
	 * swapping timenow and jiexiaoshijian, for example, still compiles but shows the times in the
	 * wrong places.
	 */
	public Bask_in_a_single_share2_Bean(int image, String canping, String name, String timenow, String canyurenci, String xingyunhaoma, String jiexiaoshijian, String zuti, String message) {
		this.image = image;
		this.canping = canping;
		this.name = name;
		this.timenow = timenow;
		this.canyurenci = canyurenci;
		this.xingyunhaoma = xingyunhaoma;
		this.jiexiaoshijian = jiexiaoshijian;
		this.zuti = zuti;
		this.message = message;
	}

	public int getImage() {
		return image;
	}

	public String getCanping() {
		return canping;
	}

	public String getName() {
		return name;
	}

	public String getTimenow() {
		return timenow;
	}

	public String getCanyurenci() {
		return canyurenci;
	}

	public String getXingyunhaoma() {
		return xingyunhaoma;
	}

	public String getJiexiaoshijian() {
		return jiexiaoshijian;
	}

	public String getZuti() {
		return zuti;
	}

	public String getMessage() {
		return message;
	}
}
