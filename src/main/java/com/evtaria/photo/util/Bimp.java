package com.evtaria.photo.util;

import java.util.ArrayList;

/**
 * 晒单时已选的图片（最多 PublicWay.num 张）
 */
public class Bimp {
	/** 已经加载显示到晒单网格里的图片数 */
	public static int max = 0;

	/** 选中的图片 */
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
