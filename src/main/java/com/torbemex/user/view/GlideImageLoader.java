/*
 * Banner image loader that passes whatever path object the banner supplies to Glide, which loads
 * it into the given ImageView.
 */
package com.torbemex.user.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 广告条(Banner)的图片加载：用Glide把图片地址加载到banner给的ImageView里
 */
public class GlideImageLoader extends ImageLoader {

	@Override
	public void displayImage(Context context, Object path, ImageView imageView) {
		Glide.with(context).load(path).into(imageView);
	}
}
