package com.torbemex.user.ScrollPic;

import java.util.ArrayList;

/**
 * 头部轮播图的一些图片路径的链接
 *
 */
public class ADList {
	// 自定义轮播图的资源
	public static ArrayList<ADInfo> infos = new ArrayList<ADInfo>();

}
