package com.zalsalin.gamecenter.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zalsalin.railwifi.R;

/** Image loading of the game centre, handed to Universal-Image-Loader. */
public class ImageLoader {

	private static DisplayImageOptions options(int placeholder) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
		if (placeholder != 0) {
			builder.showImageOnLoading(placeholder).showImageForEmptyUri(placeholder).showImageOnFail(placeholder);
		}
		return builder.build();
	}

	static com.nostra13.universalimageloader.core.ImageLoader loader(Context context) {
		com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext()).build());
		}
		return loader;
	}

	public static void displayImage(ImageView iv, String url) {
		displayImage(iv, url, R.drawable.gc_default_image);
	}

	public static void displayImage(ImageView iv, String url, int placeholder) {
		loader(iv.getContext()).displayImage(url, iv, options(placeholder));
	}

	public static void displayImage(ImageView iv, String url, ImageLoadingListener listener) {
		loader(iv.getContext()).displayImage(url, iv, options(R.drawable.gc_default_image), listener);
	}

	public static void displayIcon(ImageView iv, String url) {
		displayImage(iv, url, R.drawable.gc_default_icon);
	}

	public static void displayLabelIcon(ImageView iv, String url) {
		displayImage(iv, url, R.drawable.gc_default_icon);
	}

	public static void displayBanner(ImageView iv, String url) {
		displayImage(iv, url, R.drawable.gc_default_banner);
	}

	public static void displayBannerImage(ImageView iv, String url) {
		displayImage(iv, url, R.drawable.gc_default_banner);
	}

	public static void displayImageWithSize(ImageView iv, String url, int size) {
		loader(iv.getContext()).displayImage(url, new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(iv),
				options(R.drawable.gc_default_banner), new ImageSize(size, size), null, null);
	}

	public static void loadImage(ImageView iv, String url) {
		displayImage(iv, url, 0);
	}
}
