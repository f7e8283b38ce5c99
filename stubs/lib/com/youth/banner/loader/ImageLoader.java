/*
 * Stand-in for the banner library, which no registry here serves (see com.youth.banner.Banner):
 * what the app's image loader (view.GlideImageLoader) extends; the banner hands it each image's
 * path (an element of the list given to setImages) and the view to show it in.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

	public abstract void displayImage(Context context, Object path, ImageView imageView);
}
