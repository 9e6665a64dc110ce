/*
 * Feeds an AdapterView with TV entries from a private copy of MainTvListItem data. setData
 * replaces the copy and notifies observers. getView inflates item_all_tv once per recycled view,
 * fixes its sizes through ViewUtils and caches the child views in a ViewHolder tag.
 * setValueIntoHolder then fills in the picture, count and name, and hides the count or name view
 * when that field is null.
 */
package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject.MainTvListItem;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nostra13.universalimageloader.api.MyImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class TvAllListAdapter extends BaseAdapter{
	private Context ctxt;
	private LayoutInflater inflater;
	/**
	 * Owned copy of the entries. setData clears and refills it, so the caller's list object is not
	 * kept.
	 */
	private List<MainTvListItem> lstData = new ArrayList<MainTvListItem>();
	
	MyImageLoader imageLoader = null;
	DisplayImageOptions imageLoaderOptions = null;
	
	private class ViewHolder{
		public ImageView ivTvPic;
		public TextView tvCount;
		public TextView tvName;
	}
	
	public TvAllListAdapter(Context context){
		ctxt = context;
		// getView inflates through this inflater, so rows can only be built when a non-null
		// context was given.
		if(ctxt != null)
			inflater = LayoutInflater.from(ctxt);
		
		imageLoader = MyImageLoader.getInstance();
		// Options shared by all rows: memory and disc caching, power-of-two downsampling, RGB_565
		// decoding, and bg_tv_default as the image while loading, for an empty URI and on failure.
		// No rounding displayer is set, so pictures keep square corners.
		imageLoaderOptions =  new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565) 
			.showImageForEmptyUri(R.drawable.bg_tv_default)
			.showImageOnFail(R.drawable.bg_tv_default)
			.showImageOnLoading(R.drawable.bg_tv_default)
		.build();
	}
	
	/**
	 * data must be non-null, because ArrayList.addAll throws on null.
	 */
	public void setData(List<MainTvListItem> data){
		lstData.clear();
		lstData.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lstData.size();
	}

	@Override
	public MainTvListItem getItem(int position) {
		// Returns null for positions outside 0..size-1, which makes getView skip binding.
		return position < lstData.size() && position >= 0 ? lstData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		ViewHolder holder = null;
		MainTvListItem itemEle = null;
		
		itemEle = getItem(position);
		if(itemEle != null){
			// Sizing happens only when a row is first inflated; recycled rows keep those sizes and
			// are only rebound.
			if(convertView == null){
				holder = new ViewHolder();
				// The view is inflated without a parent, so the root's XML layout parameters are
				// dropped and the sizes come from the ViewUtils calls.
				convertView = inflater.inflate(R.layout.item_all_tv, null);
				
				View vSpace = convertView.findViewById(R.id.v_space);
				ViewUtils.setHeight(vSpace, 342);
				ViewUtils.setWidth(vSpace, 218);
				
				holder.ivTvPic = (ImageView)convertView.findViewById(R.id.iv_bg_pic);
				ViewUtils.setHeight(holder.ivTvPic, 308);
				ViewUtils.setWidth(holder.ivTvPic, 218);
				
				//标题
				RelativeLayout rlytTitle = (RelativeLayout)convertView.findViewById(R.id.rlyt_bg_bottom);
				ViewUtils.setHeight(rlytTitle, 38);
				
				holder.tvCount = (TextView)convertView.findViewById(R.id.tv_count);
				ViewUtils.setTextSize(holder.tvCount, 20);
				ViewUtils.setMarginLeft(holder.tvCount, 6);
				holder.tvName = (TextView)convertView.findViewById(R.id.tv_name);
				ViewUtils.setTextSize(holder.tvName, 20);
				ViewUtils.setMarginLeft(holder.tvName, 6);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			setValueIntoHolder(holder,itemEle);
		}
		assert convertView != null;
		return convertView;
	}
	
	private void setValueIntoHolder(ViewHolder holder,MainTvListItem item){
		if(holder != null && item != null){
			//picture
			imageLoader.displayImage(item.img_path, holder.ivTvPic, imageLoaderOptions);
			
			//count
			if(item.totalvideo_count == null){
				// A null count hides the view but still resets its text, so no previous item's
				// count stays in the recycled view.
				holder.tvCount.setVisibility(View.INVISIBLE);
				holder.tvCount.setText("0集");
			}else{
				holder.tvCount.setVisibility(View.VISIBLE);
				// Example: a count of 24 is shown as 24 followed by the suffix character.
				holder.tvCount.setText(item.totalvideo_count + "集");
			}
			
			//name
			if(item.name == null){
				// A null name is handled the same way as a null count: the view is hidden and its
				// text is cleared for the recycled row.
				holder.tvName.setVisibility(View.INVISIBLE);
				holder.tvName.setText("");
			}else{
				holder.tvName.setVisibility(View.VISIBLE);
				holder.tvName.setText(item.name);
			}
		}
	}
}
