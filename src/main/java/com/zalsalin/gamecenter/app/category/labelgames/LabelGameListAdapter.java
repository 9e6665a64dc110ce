package com.zalsalin.gamecenter.app.category.labelgames;

import android.content.Context;

import com.a.a.a_2;
import com.zalsalin.gamecenter.app.recommend.view.GameItemView;
import com.zalsalin.gamecenter.model.entity.GameInfo;

import java.util.List;

/** Game rows of a label, counted under the label id. */
class LabelGameListAdapter extends com.a.a.d<GameInfo> {

	private final LabelGamesActivity activity;

	LabelGameListAdapter(LabelGamesActivity activity, Context context, int layoutResId, List<GameInfo> data) {
		super(context, layoutResId, data);
		this.activity = activity;
	}

	@Override
	protected void a(a_2 holder, GameInfo item) {
		((GameItemView) holder.getView()).bindGame(item, activity.labelId);
	}
}
