/*
 * Header view holding an auto-scrolling banner pager with a dot indicator and error image, a
 * divider, and a row of up to five label views. The child views are looked up in onFinishInflate,
 * so the setters that use them work only after inflation. The background color and banner tag are
 * read once when ensureAdapter first builds the adapter, so they must be set before the first
 * non-empty setBanners. The adapter shares the banners list, which setBanners refills in place.
 */
package com.zalsalin.gamecenter.app.recommend.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalsalin.gamecenter.app.recommend.GameBannerAdapter;
import com.zalsalin.gamecenter.model.entity.HeadBannerInfo;
import com.zalsalin.gamecenter.model.entity.LabelInfo;
import com.zalsalin.railwifi.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class BannerHeaderView extends LinearLayout {
	private GameCenterAutoScrollViewPager bannerPager = null;
	private CirclePageIndicator pageIndicator = null;
	private GameBannerAdapter bannerAdapter;
	private ImageView errorImage;
	
	private LinearLayout labelContainer;
	private Context context;
	private List<HeadBannerInfo> banners = new ArrayList<HeadBannerInfo>();
	private View dividerView;
	
	/**
	 * Used only when greater than zero; the default -1 makes ensureAdapter pick the constructor
	 * without a color.
	 */
	private int customBackgroundColor = -1;
	private String bannerPointTag;
	
	public BannerHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public BannerHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public BannerHeaderView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// banner related
		bannerPager = (GameCenterAutoScrollViewPager)findViewById(R.id.game_pager_banner);
		bannerPager.setInterval(4000);
		bannerPager.setCycle(true);
		bannerPager.setSlideBorderMode(1);
		pageIndicator = (CirclePageIndicator)findViewById(R.id.game_indicator_banner);
		pageIndicator.setTouchable(false); // 小圆点不接收点击
		errorImage = (ImageView)findViewById(R.id.iv_net_error);
		
		// labels related
		labelContainer = (LinearLayout)findViewById(R.id.lable_container);
		dividerView = findViewById(R.id.header_divide);
		
	}
	
	/**
	 * Builds the adapter at most once, around the shared banners list, so later banner sets only
	 * refill that list.
	 */
	private void ensureAdapter() {
		if(bannerAdapter == null) {
			if(customBackgroundColor > 0) {
				bannerAdapter = new GameBannerAdapter(context, banners, customBackgroundColor);
			} else {
				bannerAdapter = new GameBannerAdapter(context, banners);
			}
			
			if(!TextUtils.isEmpty(bannerPointTag)) {
				bannerAdapter.setTag(bannerPointTag);
			}
		}
	}
	public void setBanners(List<HeadBannerInfo> banners) {
		// A null or empty list changes nothing, leaving the previous banners, error image and
		// divider as they were.
		if(null != banners && 1 <= banners.size()) {
			ensureAdapter();
			
			// Clearing and refilling keeps the same list object the adapter was built with.
			this.banners.clear();
			errorImage.setVisibility(View.GONE); // 显示之前先隐藏banner的错误图片
			this.banners.addAll(banners);
			this.bannerPager.setAdapter(this.bannerAdapter);
			this.pageIndicator.setViewPager(this.bannerPager);
			this.pageIndicator.notifyDataSetChanged();
			bannerAdapter.notifyDataSetChanged();
			// Pauses auto scrolling while the user drags (state 1) and resumes it when the pager
			// is idle (state 0); the settling state leaves it unchanged.
			this.pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int state) {
					if(bannerPager != null) {
						if(state == 1) { //SCROLL_STATE_DRAGGING 
							bannerPager.stopAutoScroll();
						} else if(state == 0) { //SCROLL_STATE_IDLE
							bannerPager.startAutoScroll();
						}
					}
					
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					
				}

				@Override
				public void onPageSelected(int position) {
					
				}
			});
			// Each new banner set starts from the first page with auto scrolling running.
			bannerPager.setCurrentItem(0);
			bannerPager.startAutoScroll();
			dividerView.setVisibility(View.VISIBLE);
		}
	}
	
	public void stopAutoScroll() {
		if(this.bannerPager != null) {
			this.bannerPager.stopAutoScroll();
		}
	}
	
	public void startAutoScroll() {
		if(this.bannerPager != null) { 
			this.bannerPager.startAutoScroll();
		}
	}
	
	public void hideLabels() {
		if(labelContainer != null)  {
			labelContainer.setVisibility(GONE);
		}
	}

	public void setCustomBackgroudColor(int newColor) {
		this.customBackgroundColor = newColor;
	}
	
	public void setBannerPointTag(String tag) {
		this.bannerPointTag = tag;
	}
	
	/**
	 * A null list is ignored; old labels are removed and at most five are added, so eight labels
	 * show only the first five. Width 0 with weight 1 gives each label an equal share of the row.
	 */
	public void setLabels(List<LabelInfo> labels) {
		if ( null == labels ) return;
		if ( labelContainer != null )
			labelContainer.removeAllViews();
		int count = labels.size();
		count = count > 5 ? 5 : count;
		for(int i=0;i<count;i++) {
			LabelView labelView = (LabelView)LabelView.inflate(context, R.layout.widget_labelview, null);
			labelView.setLabelBean(labels.get(i));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT);
			params.weight = 1;
			labelContainer.addView(labelView, params);
		}
		
	}
	
}
