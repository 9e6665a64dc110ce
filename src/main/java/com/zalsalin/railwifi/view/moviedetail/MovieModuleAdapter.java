package com.zalsalin.railwifi.view.moviedetail;

import android.content.Context;
import android.widget.TextView;

import com.zalsalin.railwifi.adapter.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject;

import java.util.List;

/**
 * Cell of the drawer's recommendation grid: poster, name and score.
 */
class MovieModuleAdapter extends com.zalsalin.railwifi.adapter.CommonAdapter<GsonResponseObject.movieDetailReccomElem> {
	private final MovieDetailView view;

	MovieModuleAdapter(MovieDetailView view, Context context, int layoutId,
			List<GsonResponseObject.movieDetailReccomElem> items) {
		super(context, layoutId, items);
		this.view = view;
	}

	@Override
	protected void convert(ViewHolder holder, GsonResponseObject.movieDetailReccomElem item) {
		((TextView) holder.getView(R.id.tv_name)).setText(item.name);
		((TextView) holder.getView(R.id.tv_score)).setText(item.score);
		holder.setImageUrl(R.id.iv_img, item.img_path, ImageLoader.getInstance(), view.displayOptions);
	}
}
