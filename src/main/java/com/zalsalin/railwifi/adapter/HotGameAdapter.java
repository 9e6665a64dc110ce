/*
 * Feeds an AdapterView with hot-game entries, each shown as an icon loaded from img_path with
 * rounded corners and the game's name. setData copies the given entries into the adapter's own
 * list and triggers a refresh. getView reuses inflated rows through a ViewHolder, sizing their
 * views once at inflation, and fills each row through setValueIntoHolder.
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
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.DisplayUtil;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nostra13.universalimageloader.api.MyImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class HotGameAdapter extends BaseAdapter {
	/**
	 * Owned by the adapter and empty until setData, so getCount is 0 before the first load.
	 */
	private List<GsonResponseObject.GameHotEle> lstData = new ArrayList<GsonResponseObject.GameHotEle>();
	private Context ctxt;
	private LayoutInflater inflater;
	MyImageLoader imageLoader = null;
	DisplayImageOptions imageLoaderOptions = null;
	
	public HotGameAdapter(Context context) {
		ctxt = context;
		// The inflater is created only from a non-null context, and getView depends on it to
		// inflate new rows.
		if (ctxt != null) {
			inflater = LayoutInflater.from(ctxt);
		}
		imageLoader = MyImageLoader.getInstance();
		// The corner radius comes from DisplayUtil.getSize applied to 24, and one default drawable
		// serves as the placeholder for loading, failure and empty URIs.
		imageLoaderOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageForEmptyUri(R.drawable.bg_game_default)
		.showImageOnFail(R.drawable.bg_game_default)
		.showImageOnLoading(R.drawable.bg_game_default)
		.displayer(new RoundedBitmapDisplayer(DisplayUtil.getSize(ctxt, 24.0F)))
		.build();
	}
	
	public void setData(List<GsonResponseObject.GameHotEle> data) {
		// Clearing and then copying means later changes to the caller's list do not reach this
		// adapter until setData is called again.
		lstData.clear();
		lstData.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lstData.size();
	}

	@Override
	public GsonResponseObject.GameHotEle getItem(int position) {
		return lstData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GsonResponseObject.GameHotEle itemEle = getItem(position);
		// For a null entry the incoming convertView is returned without being bound.
		if (itemEle != null) {
			ViewHolder holder = null;
			// Sizes and text size are set only when a row is inflated; recycled rows keep them
			// through the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_hot_game, null);
				
				View vSpace = convertView.findViewById(R.id.v_space);
				ViewUtils.setHeight(vSpace, 170);
				ViewUtils.setWidth(vSpace, 130);
				holder.ivBookIcon = (ImageView) convertView.findViewById(R.id.iv_game_icon);
				ViewUtils.setHeight(holder.ivBookIcon, 130);
				ViewUtils.setWidth(holder.ivBookIcon, 130);
				ViewUtils.setMarginBottom(holder.ivBookIcon, 18);
				holder.tvGameName = (TextView) convertView.findViewById(R.id.tv_game_name);
				ViewUtils.setTextSize(holder.tvGameName, 22);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			setValueIntoHolder(holder, itemEle);
		}
		return convertView;
	}
	
	private void setValueIntoHolder(ViewHolder holder, GsonResponseObject.GameHotEle item) {
		// Both checks let the method be called with a missing holder or item without effect.
		if (holder != null && item != null) {
			imageLoader.displayImage(item.img_path, holder.ivBookIcon,
					imageLoaderOptions);
			holder.tvGameName.setText(item.name);
		}
	}
	
	private class ViewHolder {
		public ImageView ivBookIcon;
		public TextView tvGameName;
	}

}
