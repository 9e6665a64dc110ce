/*
 * Album-style viewer that reads the same "imageUrl" and "index" extras, passes the URLs to an
 * AlbumViewPager adapter and opens at the requested image. A single tap on an image leaves through
 * onBackPressed, and onStop sets PicShowFlags.picShowClosed.
 */
package com.zalsalin.railwifi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.adapter.PicShowFlags;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.view.AlbumViewPager;
import com.zalsalin.railwifi.view.MatrixImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集查看新Activity类
 */
public class RailTravelPicShowNewActivity extends Activity implements View.OnClickListener, MatrixImageView.OnSingleTapListener {
	private ViewPager.OnPageChangeListener pageListener = new PicShowPageChangeListener(
			this);
	AlbumViewPager albumPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.albumitem);
		albumPager = (AlbumViewPager) findViewById(R.id.albumviewpager);
		albumPager.setOnPageChangeListener(pageListener);
		albumPager.setOnSingleTapListener(this);
		loadImages();
	}
	public void loadImages() {
		String[] imageUrls = getIntent().getStringArrayExtra("imageUrl");
		List<Object> obj = new ArrayList<Object>();
		int defaultIndex = getIntent().getIntExtra("index", 0);
		for (String s : imageUrls) {
			obj.add(s);
		}
		albumPager.setAdapter(albumPager.new ViewPagerAdapter(obj));
		// Offset by 30 times the URL count plus the index; e.g. 4 URLs and index 2 give item 122.
		albumPager.setCurrentItem(imageUrls.length * 30 + defaultIndex);
	}
	

	@Override
	public void onSingleTap() {
		// A single tap on an image closes the viewer as the back key would.
		onBackPressed();
	}

	@Override
	public void onClick(View view) {
		view.getId();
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
		// Marks the viewer as closed each time it leaves the screen, not only when it finishes.
		PicShowFlags.picShowClosed = true;
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtils.onPause(this);
	}
}
