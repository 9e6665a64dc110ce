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
 * Grid cell of the special area: the entry's picture and name.
 */
class SpecialAreaAdapter extends com.zalsalin.railwifi.adapter.CommonAdapter<GsonResponseObject.SpecialAreaResp> {
	private final SpecailAreaFragment fragment;
	private final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.shape_homepage_default)
			.showImageOnFail(R.drawable.shape_homepage_default)
			.cacheInMemory(true).cacheOnDisk(true).build();

	SpecialAreaAdapter(SpecailAreaFragment fragment, Activity activity, int layoutId,
			List<GsonResponseObject.SpecialAreaResp> items) {
		super(activity, layoutId, items);
		this.fragment = fragment;
	}

	@Override
	protected void convert(ViewHolder holder, GsonResponseObject.SpecialAreaResp item) {
		((TextView) holder.getView(R.id.tv_name)).setText(item.name);
		holder.setImageUrl(R.id.iv_icon, item.img_path, ImageLoader.getInstance(), options);
	}
}
