/*
 * Supplies song cells: each shows a picture loaded from img_path, drawn with rounded corners, plus
 * a small disc icon. setData replaces the contents and notifies. getItem returns null outside the
 * list, and getView then skips binding. New cells are inflated and sized once, then the image load
 * starts on every call.
 */
package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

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

public class MusicMainRecommSongAdapter extends BaseAdapter {

	private List<GsonResponseObject.SingleListElem> recList = new ArrayList<GsonResponseObject.SingleListElem>();
	private LayoutInflater inflater;
	private Context ctx;
	MyImageLoader imageLoader = null;
	DisplayImageOptions imageLoaderOptions = null;
	
	public MusicMainRecommSongAdapter(Context ctxt){
		inflater = LayoutInflater.from(ctxt);
		// Must be set before the options builder below, which reads ctx for the corner radius.
		ctx = ctxt;
		imageLoader = MyImageLoader.getInstance();
		// The corner radius is DisplayUtil.getSize(ctx, 68), half of the 136 side given to the
		// picture; the result is a circle only if DisplayUtil and ViewUtils scale by the same
		// rule.
		imageLoaderOptions = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.showImageForEmptyUri(R.drawable.bg_music_default)
						.showImageOnFail(R.drawable.bg_music_default)
						.showImageOnLoading(R.drawable.bg_music_default)
						.displayer(new RoundedBitmapDisplayer(DisplayUtil.getSize(ctx, 68))).build();
	}
	
	public void setData(List<GsonResponseObject.SingleListElem> data){
		recList.clear();
		recList.addAll(data);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return recList.size();
	}

	@Override
	public GsonResponseObject.SingleListElem getItem(int position) {
		if(position < recList.size() && position >= 0){
			return recList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GsonResponseObject.SingleListElem itemEle = getItem(position);
		if(itemEle != null){
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_main_song, null);
				holder.ivSongPic = (ImageView)convertView.findViewById(R.id.iv_content);
				ViewUtils.setHeight(holder.ivSongPic, 136);
				ViewUtils.setWidth(holder.ivSongPic, 136);
				
				// Disc icon is sized once and kept out of the holder, since no item data changes
				// it.
				ImageView ivDisc = (ImageView)convertView.findViewById(R.id.iv_disc);
				ViewUtils.setHeight(ivDisc, 32);
				ViewUtils.setWidth(ivDisc, 32);
				
				convertView.setTag(holder);
			}
			else{
				holder = (ViewHolder)convertView.getTag();
			}
			// Reloaded on each bind so a recycled cell does not keep the previous song's picture.
			imageLoader.displayImage(itemEle.img_path, holder.ivSongPic, imageLoaderOptions);
		}
		return convertView;
	}
	
	private class ViewHolder{
		public ImageView ivSongPic;
	}
}
