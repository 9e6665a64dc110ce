/*
 * Supplies album cover cells: each shows one image loaded from the album's img_path, with a shadow
 * view of the same size behind it. setData replaces the contents and notifies. getView inflates
 * and sizes a cell only when it has no view to recycle, then starts the image load on every call.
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
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nostra13.universalimageloader.api.MyImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class MusicMainRecommAlbumAdapter extends BaseAdapter {

	private List<GsonResponseObject.AlbumListElem> recList = new ArrayList<GsonResponseObject.AlbumListElem>();
	private LayoutInflater inflater;
	private Context ctx;
	MyImageLoader imageLoader = null;
	DisplayImageOptions imageLoaderOptions = null ;
	
	public MusicMainRecommAlbumAdapter(Context ctxt){
		inflater = LayoutInflater.from(ctxt);
		ctx = ctxt;
		imageLoader = MyImageLoader.getInstance();
		// No displayer is set, so covers are not rounded. The same default drawable covers the
		// loading, failure and empty-URI cases.
		imageLoaderOptions = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.showImageForEmptyUri(R.drawable.bg_music_default)
						.showImageOnFail(R.drawable.bg_music_default)
						.showImageOnLoading(R.drawable.bg_music_default).build();
	}
	
	public void setData(List<GsonResponseObject.AlbumListElem> data){
		recList.clear();
		recList.addAll(data);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return recList.size();
	}

	@Override
	public GsonResponseObject.AlbumListElem getItem(int position) {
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
		// Null only for positions outside the list; then the passed view is returned as is.
		final GsonResponseObject.AlbumListElem itemEle = getItem(position);
		if(itemEle != null){
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_main_album, null);
				holder.ivHolder = (ImageView)convertView.findViewById(R.id.iv_album_pic);
				ViewUtils.setHeight(holder.ivHolder, 134);
				ViewUtils.setWidth(holder.ivHolder, 134);
				
				// Shadow is the cover's size shifted 4 right and 4 down. It is kept out of the
				// holder because nothing changes it after inflation.
				View vPicShadow = convertView.findViewById(R.id.v_pic_shadow);
				ViewUtils.setHeight(vPicShadow, 134);
				ViewUtils.setWidth(vPicShadow, 134);
				ViewUtils.setMarginLeft(vPicShadow, 4);
				ViewUtils.setMarginTop(vPicShadow, 4);
				
				convertView.setTag(holder);
			}
			else{
				holder = (ViewHolder)convertView.getTag();
			}
			// Called on every bind so a recycled cell gets the new cover; the default drawable
			// shows until the load finishes.
			imageLoader.displayImage(itemEle.img_path, holder.ivHolder, imageLoaderOptions);
		}
		return convertView;
	}
	
	private class ViewHolder{
		ImageView ivHolder;
	}
}
