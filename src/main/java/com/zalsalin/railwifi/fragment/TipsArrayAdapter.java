package com.zalsalin.railwifi.fragment;

import android.app.Activity;
import android.widget.TextView;

import com.zalsalin.railwifi.adapter.ViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject;

import java.util.List;

/**
 * Row of the movie tips ("看点") list: picture and title.
 */
class TipsArrayAdapter extends com.zalsalin.railwifi.adapter.CommonAdapter<GsonResponseObject.MovieTipsElem> {
	private final MovieTipsFragment fragment;
	private final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.shape_movie_default).showImageOnFail(R.drawable.shape_movie_default)
			.cacheInMemory(true).cacheOnDisk(true).build();

	TipsArrayAdapter(MovieTipsFragment fragment, Activity activity, int layoutId,
			List<GsonResponseObject.MovieTipsElem> items) {
		super(activity, layoutId, items);
		this.fragment = fragment;
	}

	@Override
	protected void convert(ViewHolder holder, GsonResponseObject.MovieTipsElem item) {
		((TextView) holder.getView(R.id.tv_name)).setText(item.name);
		holder.setImageUrl(R.id.iv_pic, item.img_path, ImageLoader.getInstance(), options);
	}
}
