package com.zalsalin.railwifi.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zalsalin.railwifi.adapter.ViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject;

import java.util.List;

/**
 * Cell of the channel navigator: the channel's icon and name, with a red dot for a channel not yet visited.
 */
class WholeChannelAdapter extends com.zalsalin.railwifi.adapter.CommonAdapter<GsonResponseObject.ChannelElem> {
	private final WholeChannelActivity activity;
	private final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.shape_homepage_default).showImageOnFail(R.drawable.shape_homepage_default)
			.cacheInMemory(true).cacheOnDisk(true).build();

	WholeChannelAdapter(WholeChannelActivity activity, Activity context, int layoutId,
			List<GsonResponseObject.ChannelElem> items) {
		super(context, layoutId, items);
		this.activity = activity;
	}

	@Override
	protected void convert(ViewHolder holder, GsonResponseObject.ChannelElem item) {
		((TextView) holder.getView(R.id.tv_name)).setText(item.name);
		holder.setImageUrl(R.id.iv_icon, item.img_path, ImageLoader.getInstance(), options);
		holder.getView(R.id.iv_red_dot).setVisibility("1".equals(item.is_red) && !item.isClicked ? View.VISIBLE : View.GONE);
	}
}
