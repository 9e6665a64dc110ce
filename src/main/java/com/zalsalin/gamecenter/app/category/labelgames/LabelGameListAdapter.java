package com.zalsalin.gamecenter.app.category.labelgames;

import android.content.Context;

import com.zalsalin.railwifi.adapter.ViewHolder;
import com.zalsalin.gamecenter.app.recommend.view.GameItemView;
import com.zalsalin.gamecenter.model.entity.GameInfo;

import java.util.List;

/** Game rows of a label, counted under the label id. */
class LabelGameListAdapter extends com.zalsalin.railwifi.adapter.CommonAdapter<GameInfo> {

	private final LabelGamesActivity activity;

	LabelGameListAdapter(LabelGamesActivity activity, Context context, int layoutResId, List<GameInfo> data) {
		super(context, layoutResId, data);
		this.activity = activity;
	}

	@Override
	protected void convert(ViewHolder holder, GameInfo item) {
		((GameItemView) holder.getView()).bindGame(item, activity.labelId);
	}
}
