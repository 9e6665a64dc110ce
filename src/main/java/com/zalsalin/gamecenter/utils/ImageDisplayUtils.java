package com.zalsalin.gamecenter.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/** Displays an image into an ImageAware with a placeholder. */
public class ImageDisplayUtils {

	public static void displayImage(ImageAware aware, String url, int placeholder) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.showImageOnLoading(placeholder).showImageForEmptyUri(placeholder).showImageOnFail(placeholder).build();
		ImageLoader.loader(aware.getWrappedView().getContext()).displayImage(url, aware, options);
	}
}
