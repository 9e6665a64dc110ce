// Stand-in for the app's customised copy of Universal Image Loader's loader: hands every display on to the served ImageLoader
package com.nostra13.universalimageloader.api;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class MyImageLoader extends ImageLoader {

	private static MyImageLoader instance;

	public static synchronized MyImageLoader getInstance() {
		if (instance == null) {
			instance = new MyImageLoader();
		}
		return instance;
	}

	@Override
	public void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options, ImageSize targetSize,
			ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
		ImageLoader.getInstance().displayImage(uri, imageAware, options, targetSize, listener, progressListener);
	}
}
