/*
 * Supplies entries of MainTvListItem data, each shown as an item_tv_details_recomm cell with a
 * rounded picture, a name and a count. setData replaces the private copy and notifies observers.
 * getView inflates and sizes a cell once per recycled view and tags it with a ViewHolder, then
 * binds the item through setValueIntoHolder.
 */
package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject.MainTvListItem;
import com.zalsalin.railwifi.utils.DisplayUtil;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nostra13.universalimageloader.api.MyImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *@description: 节目详情中的网友推荐
 */
public class TvDetailsRecommAdapter extends BaseAdapter{
	private Context ctxt;
	private LayoutInflater inflater;
	
	/**
	 * Owned copy of the entries. setData clears and refills it rather than keeping the caller's
	 * list.
	 */
	private List<MainTvListItem> lstData = new ArrayList<MainTvListItem>();
	
	MyImageLoader imageLoader = null;
	DisplayImageOptions imageLoaderOptions = null;
	
	public TvDetailsRecommAdapter(Context context){
		ctxt = context;
		if(ctxt != null)
			inflater = LayoutInflater.from(ctxt);
		
		imageLoader = MyImageLoader.getInstance();
		// Caching, downsampling, RGB_565 decoding and the bg_tv_default placeholders match the
		// all-TV adapter. Corners here are additionally rounded by the radius DisplayUtil.getSize
		// returns for 4.
		imageLoaderOptions =  new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565) 
			.showImageForEmptyUri(R.drawable.bg_tv_default)
			.showImageOnFail(R.drawable.bg_tv_default)
			.showImageOnLoading(R.drawable.bg_tv_default)
			.displayer(new RoundedBitmapDisplayer(DisplayUtil.getSize(ctxt,4)))
		.build();
	}

	private class ViewHolder{
		public ImageView ivTvBg;
		public TextView tvName;
		public TextView tvCount;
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
		// There is no bounds check, so a position outside 0..size-1 throws
		// IndexOutOfBoundsException from the list. The itemEle null test in getView only covers
		// null elements stored in the list.
		return lstData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		ViewHolder holder = null;
		MainTvListItem itemEle = getItem(position);
		if(itemEle != null){
			// Sizes are set only on first inflation; a recycled cell keeps them and is only
			// rebound.
			if(convertView == null){
				holder = new ViewHolder();
				// The cell is inflated without a parent, so its XML root layout parameters are not
				// applied.
				convertView = inflater.inflate(R.layout.item_tv_details_recomm, null);
				
				View view = convertView.findViewById(R.id.v_space);
				ViewUtils.setHeight(view, 270);
				ViewUtils.setWidth(view, 140);
				
				holder.ivTvBg = (ImageView)convertView.findViewById(R.id.iv_tv_bg);
				ViewUtils.setHeight(holder.ivTvBg, 214);
				ViewUtils.setWidth(holder.ivTvBg, 140);
				
				holder.tvName= (TextView)convertView.findViewById(R.id.tv_name);
				ViewUtils.setTextSize(holder.tvName, 20);
				ViewUtils.setMarginTop(holder.tvName, 6);
				ViewUtils.setMarginBottom(holder.tvName, 5);
				// Name and count get the same width of 140 as the picture, so both lines sit under
				// it.
				ViewUtils.setWidth(holder.tvName, 140);
				holder.tvCount= (TextView)convertView.findViewById(R.id.tv_count);
				ViewUtils.setTextSize(holder.tvCount, 17);
				ViewUtils.setWidth(holder.tvCount, 140);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			setValueIntoHolder(holder,itemEle);
		}
		return convertView;
	}
	
	private void setValueIntoHolder(ViewHolder holder,MainTvListItem item){
		if(holder != null && item != null){
			imageLoader.displayImage(item.img_path,holder.ivTvBg, imageLoaderOptions);
			holder.tvName.setText(item.name);
			// Image, name and count are replaced on every bind, which clears the previous item's
			// values from a recycled cell.
			holder.tvCount.setText(item.totalvideo_count+"集");
		}
	}
}
