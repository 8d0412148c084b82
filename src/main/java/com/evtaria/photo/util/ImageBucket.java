package com.evtaria.photo.util;

import java.util.List;

/**
 *文件夹Bean 
 */
public class ImageBucket  {
	/**
	 * count starts at 0 and is stored apart from imageList, so whoever fills imageList must also
	 * keep count in step.
	 */
	public int count = 0;//图片的数量
	public String bucketName;//文件夹的名字
	public List<ImageItem> imageList;//图片列表

}
