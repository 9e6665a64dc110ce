package com.zalsalin.gamecenter.app.game.comment;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalsalin.railwifi.adapter.ViewHolder;
import com.zalsalin.gamecenter.model.entity.CommentInfo;
import com.zalsalin.gamecenter.utils.ImageLoader;
import com.zalsalin.railwifi.R;

import java.util.List;

/** Comment rows: avatar, nick name, stars, text, time and version. */
class CommentAdapter extends com.zalsalin.railwifi.adapter.CommonAdapter<CommentInfo> {

	CommentAdapter(GameCommentFragment fragment, Context context, int layoutResId, List<CommentInfo> data) {
		super(context, layoutResId, data);
	}

	@Override
	protected void convert(ViewHolder holder, CommentInfo item) {
		ImageLoader.displayIcon((ImageView) holder.getView(R.id.imgv_comment_head), item.head_path);
		((TextView) holder.getView(R.id.tv_comment_nick)).setText(item.nick_name);
		((TextView) holder.getView(R.id.tv_comment_content)).setText(item.content);
		((TextView) holder.getView(R.id.tv_comment_time)).setText(item.create_time);
		((TextView) holder.getView(R.id.tv_comment_version)).setText(TextUtils.isEmpty(item.version) ? "" : "V" + item.version);
		float star = 0;
		try {
			star = Float.parseFloat(item.star_level);
		} catch (Exception e) {
		}
		((RatingBar) holder.getView(R.id.ratbar_comment_star)).setRating(star);
	}
}
