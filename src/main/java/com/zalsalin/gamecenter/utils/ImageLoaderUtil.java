package com.zalsalin.gamecenter.utils;

import android.widget.ImageView;

/** Icon display of the comment tab. */
public class ImageLoaderUtil {

	public static void displayImage(ImageView iv, String url) {
		ImageLoader.displayIcon(iv, url);
	}
}
