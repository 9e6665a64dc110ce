/*
 * Abstract pager page that shows one banner image plus an optional small tag image over it, both
 * loaded through the shared Universal Image Loader instance. onCreate builds the display options
 * and restores both URLs from saved state. onCreateView then loads the images into a freshly
 * inflated page and routes clicks on the whole page to the subclass. onSaveInstanceState writes
 * the same two keys that onCreate reads.
 */
package com.zalsalin.railwifi.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Registers itself as the click listener of the page, so each concrete subclass must supply
 * onClick.
 */
public abstract class BaseBannerFragment extends Fragment implements OnClickListener{
	private final String tag = "BaseBannerFragment";
	private View rootView;
	
	com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
	DisplayImageOptions playbillOptions = null;
	DisplayImageOptions tagOptions = null;
	
	ImageView playbillView;
	
	/**
	 * Read only in onCreateView, so they must hold their values before the view is built for the
	 * images to appear.
	 */
	protected String imageUrl = null;
	protected String tagUrl = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// Options are built before super.onCreate so they exist before any view is created.
		// RGB_565 uses 2 bytes per pixel instead of 4, and power-of-two sampling shrinks large
		// sources, to save memory. The banner drawable stands in while loading, on failure and for
		// a null or empty URL.
		playbillOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageForEmptyUri(R.drawable.banner)
		.showImageOnFail(R.drawable.banner)
		.showImageOnLoading(R.drawable.banner)
		.build();
		
		tagOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageForEmptyUri(R.drawable.shape_homepage_default)
		.showImageOnFail(R.drawable.shape_homepage_default)
		.showImageOnLoading(R.drawable.shape_homepage_default)
		.build();
		
		super.onCreate(savedInstanceState);
		
		// tagUrl is read only when the imageUrl key exists; both are always saved together, so
		// they are restored as a pair.
		if(savedInstanceState != null){
			if(savedInstanceState.containsKey("PlayBillFragment:imageUrl")){
				imageUrl = savedInstanceState.getString("PlayBillFragment:imageUrl");
				tagUrl = savedInstanceState.getString("PlayBillFragment:tagUrl");
			}
		}
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.item_view_pager, null);
		
		
		playbillView = (ImageView)v.findViewById(R.id.iv_playbill);
		imageLoader.displayImage(imageUrl, playbillView, playbillOptions);
		
		// 标签动态适应
		ImageView marketPicView = (ImageView)v.findViewById(R.id.iv_pic_tag);
		// The tag is sized to a fixed 72 by 72 through ViewUtils, whatever the source image size.
		ViewUtils.setSize(marketPicView, 72, 72);
		
		// A null or empty tag URL hides the tag with GONE, so it takes no layout space.
		if(!TextUtils.isEmpty(tagUrl)){
			marketPicView.setVisibility(View.VISIBLE);
			imageLoader.displayImage(tagUrl, marketPicView, tagOptions);
		}else{
			marketPicView.setVisibility(View.GONE);
		}
		
		v.setOnClickListener(this);
		
		rootView = v;
		return v;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys must match those read in onCreate, or the URLs are lost on recreation.
		outState.putString("PlayBillFragment:imageUrl", imageUrl);
		outState.putString("PlayBillFragment:tagUrl", tagUrl);
	}
}
