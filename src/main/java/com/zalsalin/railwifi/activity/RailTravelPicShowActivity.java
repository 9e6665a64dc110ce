/*
 * Shows the image URLs passed in the "imageUrl" string-array extra full screen, opening at the
 * "index" extra. loadPages inflates one page per URL, starts each image load through the shared
 * ImageLoader, and hands the pages to LoopPagerAdapter. That adapter reports Integer.MAX_VALUE
 * pages and maps each position onto a page by modulo, so swiping wraps around. Tapping a page or
 * pressing back finishes the activity, and onStop sets PicShowFlags.picShowClosed.
 */
package com.zalsalin.railwifi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.adapter.PicShowFlags;
import com.zalsalin.railwifi.utils.ImageControl;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class RailTravelPicShowActivity extends Activity implements
		View.OnClickListener {
	private ViewPager viewPager;
	private String[] imageUrls;
	private LayoutInflater inflater;
	/**
	 * Reused page views; the adapter picks among them by position modulo their count, so one View
	 * serves many positions.
	 */
	private ArrayList<View> pageViews = new ArrayList<View>();

	// 异步图片下载引擎初始化
	protected ImageLoader imageLoader;
	// 图片缓存策略
	private DisplayImageOptions displayOptions;
	/**
	 * Listener passed with every load; it adds no behaviour of its own.
	 */
	private ImageLoadingListener imageCache;

	private int startIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_railtravel_picshow);

		viewPager = ((ViewPager) findViewById(R.id.vp_content));
		inflater = this.getLayoutInflater();
		imageUrls = getIntent().getStringArrayExtra("imageUrl");
		startIndex = getIntent().getIntExtra("index", 0);
		this.imageCache = new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener();
		this.imageLoader = ImageLoader.getInstance();
		// The same placeholder is shown while loading, for an empty URL and on failure; loaded
		// bitmaps are cached in memory.
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.bg_railtravel_default)
				.showImageOnFail(R.drawable.bg_railtravel_default)
				.showImageOnLoading(R.drawable.bg_railtravel_default)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
				.build();
		
		loadPages();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on the first back press only, not on key repeats, and still passes the key to
		// the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);

	}
	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtils.onResume(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		StatisticsUtils.onStop(this);
		PicShowFlags.picShowClosed = true;
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtils.onPause(this);
		
	}
	@Override
	public void onClick(View view) {
		finish();
	}

	/**
	 * Must run after imageUrls, inflater, imageLoader and displayOptions are set in onCreate.
	 */
	private void loadPages() {
		pageViews.clear();
		for (int i = 0; i < imageUrls.length; i++) {
			RelativeLayout pageView = (RelativeLayout) inflater
					.inflate(R.layout.activity_railtravel_picshow_item, null);
			ImageControl ic = (ImageControl) pageView
					.findViewById(R.id.iv_photo);
			imageLoader.displayImage(imageUrls[i], ic, displayOptions, imageCache);
			// Taps on the page container close the viewer through onClick.
			pageView.findViewById(R.id.ll_portraitshow).setOnClickListener(this);

			pageViews.add(pageView);
		}
		// 只有一张图时再添加一份，以便循环滑动
		if(pageViews.size() == 1){
			// With one view, neighbouring positions would need the same View at once; a second
			// copy makes them alternate, e.g. positions 30 and 31 map to copies 0 and 1.
			for (int i = 0; i < imageUrls.length; i++) {
				RelativeLayout pageView = (RelativeLayout) inflater
						.inflate(R.layout.activity_railtravel_picshow_item, null);
				ImageControl ic = (ImageControl) pageView
						.findViewById(R.id.iv_photo);
				imageLoader.displayImage(imageUrls[i], ic, displayOptions, imageCache);
				pageView.findViewById(R.id.ll_portraitshow).setOnClickListener(this);

				pageViews.add(pageView);
			}
		}
		viewPager.setAdapter(new LoopPagerAdapter(pageViews));
		// Starts 30 rounds of the URL count in, so the user can also swipe backwards; e.g. 3 URLs
		// and index 1 give item 91, and 91 % 3 = 1.
		viewPager.setCurrentItem(startIndex + imageUrls.length * 30);
	}

	class LoopPagerAdapter extends PagerAdapter {
		ArrayList<View> views;

		public LoopPagerAdapter(ArrayList<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			// Effectively unbounded count; the real page always comes from position modulo
			// views.size().
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the view itself, so identity is the match.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// Because positions share views, removing on every call could strip the page on
			// screen; e.g. with 2 views and current item 61, destroying position 59 is skipped
			// because both map to slot 1.
			View view = (View) object;
			// 同一视图仍用于当前页时不移除
			if (view.getParent() == container
					&& position % views.size() != viewPager.getCurrentItem()
							% views.size()) {
				((ViewGroup) container).removeView(view);
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Any exception while attaching is swallowed, and the view for this position is still
			// returned.
			try {
				View view = views.get(position % views.size());
				// A View can have only one parent, so it is detached from wherever an earlier
				// position placed it before being added here.
				if (view.getParent() != null) {
					((ViewGroup) view.getParent()).removeView(view);
				}
				container.addView(view, 0);
			} catch (Exception e) {
			}

			return views.get(position % views.size());
		}
	}
}
