/*
 * Pager adapter that shows one full-size ImageView per banner and loads each banner's img_path
 * through Universal Image Loader with shared display options. destroyItem puts removed views into
 * a queue, and instantiateItem takes one from there before creating a new view, so pages that left
 * the screen are reused. A click on a page constructs HomePageSkipControl with that banner and the
 * adapter's tag.
 */
package com.zalsalin.railwifi.adapter;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ImageBigBannerAdapter extends PagerAdapter {

	private List<GsonResponseObject.HomePageBannerElem> banners = null;

	/**
	 * FIFO pool of ImageViews detached by destroyItem, waiting to be bound again.
	 */
	private Queue<ImageView> recycledViews;
	com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	String tag = null;
	/**
	 * Images are cached in memory and on disc, downsampled by powers of two and decoded as RGB_565
	 * at two bytes per pixel; the same placeholder drawable covers an empty URI, a failure and
	 * loading.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(true)
	.cacheOnDisc(true)
	.imageScaleType(
			ImageScaleType.IN_SAMPLE_POWER_OF_2)
	.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
	.showImageForEmptyUri(R.drawable.shape_homepage_default)
	.showImageOnFail(R.drawable.shape_homepage_default)
	.showImageOnLoading(R.drawable.shape_homepage_default)
	.build();

	public ImageBigBannerAdapter(List<GsonResponseObject.HomePageBannerElem> banners, String tag) {
		if (banners != null) {
			this.banners = banners;
		}
		
		recycledViews = new LinkedList<ImageView>();
		this.tag = tag;
	}

	@Override
	public int getCount() {
		return banners.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		LogUtil.d("=AAA=", "instantiateItem position = " + position);
		// poll returns null on an empty queue, so only then is a new view made; recycled views
		// keep the FIT_XY set when they were created.
		ImageView view = recycledViews.poll();
		if (view == null) {
			view = new ImageView(container.getContext());
			view.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		
		final GsonResponseObject.HomePageBannerElem banner = banners.get(position);
		imageLoader.displayImage(
				banner.img_path,
				view, 
				displayOptions);
		
		// The listener is replaced on every bind, so a reused view never keeps the previous banner
		// as its click target.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new HomePageSkipControl(banner, tag);
			}
		});

		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		LogUtil.d("=AAA=", "destroyItem position = " + position);
		// The object is the view that instantiateItem returned, so it can be queued for reuse as
		// it is removed.
		recycledViews.add((ImageView) object);
		container.removeView((View) object);
	}
}
