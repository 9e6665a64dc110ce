/*
 * Backs a list of songs: setData copies the caller's items into recList and notifies observers,
 * and getView inflates and sizes an item_single_songs row once per recycled view, caching its
 * child views in a ViewHolder tag. setValueIntoHolder then styles each row by play_state.
 * PLAY_PAUSE and PLAY_ING rows get highlighted lines, text colours and their own state icon, and
 * every other value renders as an idle row. An idle row also reads the next item, so its bottom
 * divider depends on its neighbour; notifyDataSetChanged rebinds the visible rows, which keeps
 * those dividers consistent after a setData call. Icons load through the shared MyImageLoader with
 * one option set built in the constructor.
 */
package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.DisplayUtil;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nostra13.universalimageloader.api.MyImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class SingleSongsAdapter extends BaseAdapter{
	/**
	 * Owned copy of the rows. setData replaces its contents rather than the reference, so the
	 * caller's list object is not kept.
	 */
	private List<SingleSongItem> recList = new ArrayList<SingleSongItem>();
	private static final String TAG = "SingleSongsAdapter";
	
	/**
	 * Values compared against SingleSongItem.play_state in setValueIntoHolder. Only PLAY_PAUSE and
	 * PLAY_ING are tested, so PLAY_STOP shares the idle rendering with any other value.
	 */
	public static final int PLAY_STOP = 0;
	public static final int PLAY_PAUSE = 1;
	public static final int PLAY_ING = 2;
	
	private LayoutInflater inflater;
	private Context ctx;
	
	MyImageLoader imageLoader = null;
	DisplayImageOptions imageLoaderOptions = null;
	
	public static class SingleSongItem
	{
		/**
		 * The default of 3 matches none of the constants, so a new item draws as idle until
		 * play_state is set.
		 */
		public int play_state = 3;
		
		public String name;
		public String img_path;
		public String singer;
	}
	
	private class ViewHolder
	{
		public View vLineTop;
		public ImageView ivIcon;
		public TextView tvName;
		public TextView tvUser;
		public ImageView ivPlayState;
		public View vLineBottom;		
	}
	
	public SingleSongsAdapter(Context ctxt)
	{
		inflater = LayoutInflater.from(ctxt);
		ctx = ctxt;
		
		imageLoader = MyImageLoader.getInstance();
		// One option set is shared by every row. Bitmaps are cached in memory and on disc, decoded
		// at a power-of-two sample size in RGB_565 (two bytes per pixel, no alpha), and shown with
		// bg_music_default while loading, for an empty URI and on failure. Corners are rounded by
		// the radius DisplayUtil.getSize returns for 43.
		imageLoaderOptions =  new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565) 
			.showImageForEmptyUri(R.drawable.bg_music_default)
			.showImageOnFail(R.drawable.bg_music_default)
			.showImageOnLoading(R.drawable.bg_music_default)
			.displayer(new RoundedBitmapDisplayer(DisplayUtil.getSize(ctx, 43)))
		.build();
	}
	
	/**
	 * data must be non-null, because ArrayList.addAll throws on null. Elements are copied by
	 * reference, so later edits to those item objects show on the next redraw, but adding to or
	 * removing from the caller's list does not.
	 */
	public void setData(List<SingleSongItem> data)
	{
		this.recList.clear();
		recList.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return recList.size();
	}

	@Override
	public SingleSongItem getItem(int position) {
		// Out-of-range positions yield null instead of throwing. getView and the neighbour lookup
		// in setValueIntoHolder rely on this.
		return position < recList.size() && position >= 0 ? recList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		SingleSongItem itemEle = getItem(position);
		if(itemEle != null)
		{
			// Inflation and all ViewUtils sizing run only for a new row. A recycled convertView
			// keeps the sizes from its first pass, so any layout change belongs in this branch.
			if(convertView == null)
			{
				holder = new ViewHolder();
				// The row is inflated without a parent, so the root's XML layout parameters are
				// not applied.
				convertView = inflater.inflate(R.layout.item_single_songs, null);
				
				//top space
				View space = convertView.findViewById(R.id.v_space);
				ViewUtils.setHeight(space, 107);
				
				//line 1
				holder.vLineTop = convertView.findViewById(R.id.v_line_1);
				ViewUtils.setMarginLeft(holder.vLineTop, 38);
				ViewUtils.setMarginRight(holder.vLineTop, 38);
				ViewUtils.setHeight(holder.vLineTop, 1);
				
				//content
				LinearLayout llytContent = (LinearLayout)convertView.findViewById(R.id.llyt_content);
				ViewUtils.setMarginLeft(llytContent, 24);
				
				//icon
				holder.ivIcon = (ImageView)convertView.findViewById(R.id.iv_icon);
				ViewUtils.setHeight(holder.ivIcon, 86);
				ViewUtils.setWidth(holder.ivIcon, 86);
				ViewUtils.setMarginLeft(holder.ivIcon, 38);
				
				//name
				holder.tvName = (TextView)convertView.findViewById(R.id.tv_name);
				ViewUtils.setTextSize(holder.tvName, 28);
				ViewUtils.setMarginTop(holder.tvName, 10);
				
				//user
				holder.tvUser = (TextView)convertView.findViewById(R.id.tv_user);
				ViewUtils.setTextSize(holder.tvUser, 20);
				
				//play state
				holder.ivPlayState = (ImageView)convertView.findViewById(R.id.iv_play_state);
				ViewUtils.setHeight(holder.ivPlayState, 38);
				ViewUtils.setWidth(holder.ivPlayState, 38);
				ViewUtils.setMarginRight(holder.ivPlayState, 38);
				
				//line 2
				holder.vLineBottom = convertView.findViewById(R.id.v_line_2);
				ViewUtils.setMarginLeft(holder.vLineBottom, 38);
				ViewUtils.setMarginRight(holder.vLineBottom, 38);
				ViewUtils.setHeight(holder.vLineBottom, 1);
				
				// The tag lets a recycled row skip the findViewById lookups on later binds.
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// Binding runs for new and recycled rows alike, so it must overwrite every property
			// that a previous item could have set.
			setValueIntoHolder(holder, itemEle, position);
		}
		assert convertView != null;
		return convertView;
	}
	
	private void setValueIntoHolder(ViewHolder holder, SingleSongItem item, int position)
	{
		if(holder != null && item != null)
		{
			// Each branch sets line visibility, the state icon and both text colours, so a
			// recycled row never keeps the look of the item it showed before.
			if(item.play_state == PLAY_PAUSE)
			{
				holder.vLineTop.setVisibility(View.VISIBLE);
				holder.vLineTop.setBackgroundColor(0xFF33E5FF);
				
				holder.ivPlayState.setImageResource(R.drawable.dqxq_zt);
				holder.tvName.setTextColor(0xFF26E0FF);
				holder.tvUser.setTextColor(0xFF26E0FF);
				
				holder.vLineBottom.setVisibility(View.VISIBLE);
				holder.vLineBottom.setBackgroundColor(0xFF33E5FF);
			}
			else if(item.play_state == PLAY_ING)
			{
				holder.vLineTop.setVisibility(View.VISIBLE);
				holder.vLineTop.setBackgroundColor(0xFF33E5FF);
				
				holder.ivPlayState.setImageResource(R.drawable.zt_dqxq_bf);
				holder.tvName.setTextColor(0xFF26E0FF);
				holder.tvUser.setTextColor(0xFF26E0FF);
				
				holder.vLineBottom.setVisibility(View.VISIBLE);
				holder.vLineBottom.setBackgroundColor(0xFF33E5FF);
			}
			else
			{
				// An idle row never draws its top line; the divider above it is the previous row's
				// bottom line.
				holder.vLineTop.setVisibility(View.INVISIBLE);
				
				holder.ivPlayState.setImageResource(R.drawable.dqxq_bf);
				holder.tvName.setTextColor(0xFF3C3C3C);
				holder.tvUser.setTextColor(0xFF979797);
				
				SingleSongItem nextItem = null;
				// The nextPos >= 0 test also catches the wrap to a negative value when position is
				// Integer.MAX_VALUE.
				int nextPos = position + 1;
				if(nextPos < getCount() && nextPos >= 0)
				{
					nextItem = getItem(nextPos);
				}
				//the next item draws its own highlighted top line
				if(nextItem != null && (nextItem.play_state == PLAY_PAUSE || nextItem.play_state == PLAY_ING))
				{
					// Example: row 3 is idle and row 4 is PLAY_ING. Row 3 hides its bottom line,
					// so only row 4's highlighted top line separates them. If row 4 were idle, row
					// 3 would show its own bottom line instead.
					holder.vLineBottom.setVisibility(View.INVISIBLE);
				}
				else
				{
					holder.vLineBottom.setVisibility(View.VISIBLE);
					holder.vLineBottom.setBackgroundColor(0xFFB3B3B3);
				}
			}
			
			// Image, name and singer are bound after the styling, whatever the play_state.
			imageLoader.displayImage(item.img_path, holder.ivIcon, imageLoaderOptions);
			holder.tvName.setText(item.name);
			holder.tvUser.setText(item.singer);
		}
	}
}
