/*
 * A ViewPager adapter that shows one inflated ImageView per banner, each with a click listener
 * built from this adapter and that banner. When the three-argument constructor gave a positive
 * imageSize, images load at that size. Otherwise they go through the banner image loader.
 * getItemPosition returns POSITION_NONE, so notifyDataSetChanged makes the pager rebuild every
 * page.
 */
package com.zalsalin.gamecenter.app.recommend;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalsalin.gamecenter.model.entity.HeadBannerInfo;
import com.zalsalin.gamecenter.utils.ImageLoader;
import com.zalsalin.railwifi.R;

import java.util.ArrayList;
import java.util.List;

public class GameBannerAdapter extends PagerAdapter {
	
	String tag;
	
	private List<HeadBannerInfo> banners;
	private List<ImageView> views = new ArrayList<ImageView>();
	/**
	 * -1 by default. Any value above zero switches instantiateItem to sized loading.
	 */
	private int imageSize = -1;
	
	Context context;
	
	public GameBannerAdapter(Context context, List<HeadBannerInfo> banners) {
		super();
		this.banners = banners;
		this.context=context;
	}	
	
	public GameBannerAdapter(Context context, List<HeadBannerInfo> banners, int imageSize) {
		super();
		this.banners = banners;
		this.context=context;
		this.imageSize = imageSize;
	}

	@Override
	public int getCount() {
		return banners.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page key is the ImageView itself that instantiateItem returned, so the match is by
		// identity.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the page's ImageView, which is removed from the pager when it leaves the
		// kept range.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
	
		ImageView iv = null;
		
		// With a null or empty list nothing is added and null is returned as the page key.
		if(banners != null && banners.size() >= 1){
			final HeadBannerInfo info = banners.get(position);
			iv = (ImageView) View.inflate(context, R.layout.widget_banner_header_item, null);
			
			iv.setOnClickListener(new BannerItemClickListener(this, info));
			
			if (imageSize > 0) {
				ImageLoader.displayImageWithSize(iv, banners.get(position).img_path, imageSize);
			}else {
				ImageLoader.displayBannerImage(iv, banners.get(position).img_path);
			}
			container.addView(iv);
		}
		
		return iv;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	public void setTag(String tag){
		this.tag=tag;
	}
	
}
