/*
 * Shows a list of playable entries, each with a rounded thumbnail, a title, a duration text and a
 * play icon whose look depends on the entry's playState. Callers pass data through setData, which
 * replaces the adapter's own list and redraws. getView inflates or recycles a row and fills it
 * through setDataIntoView.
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
import com.zalsalin.railwifi.utils.DisplayUtil;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nostra13.universalimageloader.api.MyImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class JokeMusicHallDetailAdapter extends BaseAdapter{
	
	/**
	 * Owned by the adapter. setData copies the entries into it, so items added to or removed from
	 * the caller's list are not seen until setData is called again.
	 */
	private ArrayList<ItemData> mList = new ArrayList<ItemData>();
	private MyImageLoader imageLoader = null;
	private DisplayImageOptions imageLoaderOptions = null;
	private LayoutInflater inflater;
	private Context mContext;
	
	public JokeMusicHallDetailAdapter(Context context){
		mContext = context;
		inflater = LayoutInflater.from(context);
		
		imageLoader = MyImageLoader.getInstance();
		// Thumbnails get rounded corners and the shape_joke_default drawable for empty, loading
		// and failed loads.
		imageLoaderOptions = new DisplayImageOptions.Builder() // 构建配置
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.shape_joke_default)
				.showImageOnFail(R.drawable.shape_joke_default)
				.showImageOnLoading(R.drawable.shape_joke_default)
				.displayer(new RoundedBitmapDisplayer(DisplayUtil.getSize(context, 45))).build();
	}
	
	/**
	 * lstData must not be null, since addAll is called on it; an empty list clears all rows.
	 */
	public void setData(List<ItemData> lstData){
		mList.clear();
		mList.addAll(lstData);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Sizes are applied only on first inflation. The v_space and divider views are sized here
		// and never changed per item, so the holder does not keep them.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_joke_music_hall_detail, null);
			holder.rlytRoot = (RelativeLayout)convertView.findViewById(R.id.relative_item);
			ViewUtils.setHeight(convertView.findViewById(R.id.v_space), 135);
			
			holder.iv_photo = (ImageView)convertView.findViewById(R.id.iv_photo);
			ViewUtils.setHeight(holder.iv_photo, 90);
			ViewUtils.setWidth(holder.iv_photo, 90);
			ViewUtils.setMarginLeft(holder.iv_photo, 38);
			
			holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
			ViewUtils.setMarginTop(holder.tv_name, 29);
			ViewUtils.setTextSize(holder.tv_name, 30);
			ViewUtils.setMarginLeft(holder.tv_name, 24);
			View vTimeArea = convertView.findViewById(R.id.linear_time);
			ViewUtils.setMarginTop(vTimeArea, 17);
			ViewUtils.setMarginLeft(vTimeArea, 24);
			
			holder.iv_time_icon = (ImageView)convertView.findViewById(R.id.iv_time_icon);
			ViewUtils.setHeight(holder.iv_time_icon, 30);
			ViewUtils.setWidth(holder.iv_time_icon, 30);
			
			holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
			ViewUtils.setMarginLeft(holder.tv_time, 10);
			ViewUtils.setTextSize(holder.tv_time, 20);
			
			holder.iv_play = (ImageView)convertView.findViewById(R.id.iv_paly);
			ViewUtils.setHeight(holder.iv_play, 50);
			ViewUtils.setWidth(holder.iv_play, 50);
			ViewUtils.setMarginRight(holder.iv_play, 38);
			
			View vLine1 = convertView.findViewById(R.id.view_divider);
			ViewUtils.setMarginLeft(vLine1, 38);
			ViewUtils.setMarginRight(vLine1, 38);
			ViewUtils.setHeight(vLine1, 2);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// 对组件进行赋值
		setDataIntoView(holder, mList.get(position));
		
		return convertView;
	}
	
	public void setDataIntoView(ViewHolder holder, ItemData elem) 
	{
		if (holder != null && elem != null) {
			imageLoader.displayImage(elem.imagePath, holder.iv_photo, imageLoaderOptions);
			holder.tv_name.setText(elem.title);
			holder.tv_time.setText(elem.totleTime);

			// States 1 and 2 both use the yellow background and the highlighted time icon and
			// differ only in the play icon. State 3 uses a white background. Any other value
			// changes none of these three views, so a recycled row keeps the look of its previous
			// entry.
			switch (elem.playState) {
			case 1:
				holder.rlytRoot.setBackgroundColor(0xFFFBCE1C);
				holder.iv_play.setImageResource(R.drawable.dnw_yxtzjy_bf);
				holder.iv_time_icon.setImageResource(R.drawable.dnw_yxtzjy_sj_h);
				break;
			case 2:
				holder.rlytRoot.setBackgroundColor(0xFFFBCE1C);
				holder.iv_play.setImageResource(R.drawable.dnw_yxtzjy_tz2);
				holder.iv_time_icon.setImageResource(R.drawable.dnw_yxtzjy_sj_h);
				break;
			case 3:
				holder.rlytRoot.setBackgroundColor(0xFFFFFFFF);
				holder.iv_play.setImageResource(R.drawable.dnw_yxtzjy_tz);
				holder.iv_time_icon.setImageResource(R.drawable.dnw_yxtzjy_sj_q);
				break;
			}
		}
	}
	
	private static class ViewHolder {
		private RelativeLayout rlytRoot;
		private ImageView iv_photo;
		private TextView tv_name;
		
		private ImageView iv_time_icon;
		private TextView tv_time;
		
		private ImageView iv_play;
	}
	
	/**
	 * Holds the values for one row. totleTime is shown as given, with no formatting.
	 */
	public static class ItemData {
		public String imagePath;
		public String title;
		public String totleTime;
		/**
		 * Defaults to 3, which gives the white style.
		 */
		public int playState = 3;
	}
}
