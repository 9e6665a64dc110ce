/*
 * Lists single songs from SingleListElem items, each row showing a rounded cover, the song name
 * and the singer. setData replaces the adapter's own list and refreshes the list. getView inflates
 * and sizes a row once per recycled view and stores its views in a ViewHolder tag, and
 * setViewIntoHolder binds the item at that position on every call.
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
import com.zalsalin.railwifi.network.GsonResponseObject.SingleListElem;
import com.zalsalin.railwifi.utils.DisplayUtil;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nostra13.universalimageloader.api.MyImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class MusicSpecialMusicAdapter extends BaseAdapter {

	private List<SingleListElem> lstData = new ArrayList<SingleListElem>();
	private LayoutInflater inflater;
	private Context ctx;

	MyImageLoader imageLoader = null;
	DisplayImageOptions imageLoaderOptions = null;

	public MusicSpecialMusicAdapter(Context ctxt) {
		inflater = LayoutInflater.from(ctxt);
		ctx = ctxt;
		imageLoader = MyImageLoader.getInstance();
		// Covers are cached in memory and on disk, decoded as RGB_565 with power-of-two
		// downsampling, and show bg_music_default while loading, on failure or for an empty path;
		// their corners are rounded by DisplayUtil.getSize(ctx, 40).
		imageLoaderOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.bg_music_default).showImageOnFail(R.drawable.bg_music_default).showImageOnLoading(R.drawable.bg_music_default)
				.displayer(new RoundedBitmapDisplayer((int) DisplayUtil.getSize(ctx, 40))).build();
	}

	/**
	 * lst must be non-null; its elements replace the previous contents of lstData before the list
	 * is told to redraw.
	 */
	public void setData(List<SingleListElem> lst) {
		lstData.clear();
		lstData.addAll(lst);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lstData.size();
	}

	@Override
	public Object getItem(int position) {
		// An invalid position throws IndexOutOfBoundsException from ArrayList.get rather than
		// returning null.
		return lstData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_special_music, null);

			ViewUtils.setHeight(convertView.findViewById(R.id.v_space), 96);

			// The icon frame, dot and play tag are sized here only and are not kept in the holder,
			// because binding never changes them.
			RelativeLayout rlytIcon = (RelativeLayout) convertView.findViewById(R.id.rlyt_icon);
			ViewUtils.setHeight(rlytIcon, 80);
			ViewUtils.setWidth(rlytIcon, 80);

			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
			ImageView ivDot = (ImageView) convertView.findViewById(R.id.iv_dot);
			ViewUtils.setHeight(ivDot, 20);
			ViewUtils.setWidth(ivDot, 20);
			ImageView ivPlayTag = (ImageView) convertView.findViewById(R.id.iv_play_tag);
			ViewUtils.setHeight(ivPlayTag, 34);
			ViewUtils.setWidth(ivPlayTag, 34);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_song_title);
			ViewUtils.setTextSize(holder.tvName, 24);
			ViewUtils.setMarginLeft(holder.tvName, 20);
			ViewUtils.setMarginBottom(holder.tvName, 10);
			holder.tvUser = (TextView) convertView.findViewById(R.id.tv_song_user);
			ViewUtils.setTextSize(holder.tvUser, 18);
			ViewUtils.setMarginLeft(holder.tvUser, 20);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The item is looked up on every call, so a recycled row is rebound to the item now at
		// this position.
		SingleListElem item = lstData.get(position);
		setViewIntoHolder(holder, item);
		return convertView;
	}

	private void setViewIntoHolder(ViewHolder holder, SingleListElem item) {
		if (holder != null && item != null) {
			imageLoader.displayImage(item.img_path, holder.ivIcon, imageLoaderOptions);
			holder.tvName.setText(item.name);
			holder.tvUser.setText(item.singer);
		}
	}

	private class ViewHolder {
		public ImageView ivIcon; // 图片
		public TextView tvName; // 歌曲名称
		public TextView tvUser; // 演唱者
	}
}
