package com.zalsalin.railwifi.view.moviedetail;

import android.content.Context;
import android.widget.TextView;

import com.zalsalin.railwifi.adapter.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject;

import java.util.List;

/**
 * Row of the drawer's comment list: avatar, nickname, date and text.
 */
class CommentAdapter extends com.zalsalin.railwifi.adapter.CommonAdapter<GsonResponseObject.CommentElem> {
	private final MovieDetailView view;

	CommentAdapter(MovieDetailView view, Context context, int layoutId, List<GsonResponseObject.CommentElem> items) {
		super(context, layoutId, items);
		this.view = view;
	}

	@Override
	protected void convert(ViewHolder holder, GsonResponseObject.CommentElem item) {
		((TextView) holder.getView(R.id.tv_name)).setText(item.name);
		((TextView) holder.getView(R.id.tv_time)).setText(item.datestr);
		((TextView) holder.getView(R.id.tv_content)).setText(item.content);
		holder.setImageUrl(R.id.iv_photo, item.img_path, ImageLoader.getInstance(), view.displayOptions);
	}
}
