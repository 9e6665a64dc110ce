package com.zalsalin.gamecenter.app.game.recommend;

import android.content.Context;
import android.view.View;

import com.adapterlib.core.DataAdapter;
import com.zalsalin.gamecenter.app.recommend.view.GameItemView;
import com.zalsalin.gamecenter.model.entity.GameInfo;

import java.util.List;

/** Cells of the related games grid, counted under source "e". */
class GameRecommendAdapter extends DataAdapter<GameInfo> {

	GameRecommendAdapter(GameRecommendFragment fragment, Context context, int layoutId, List<GameInfo> data) {
		super(context, layoutId, data);
	}

	@Override
	protected void bindView(View view, GameInfo item, int position) {
		((GameItemView) view).bindGame(item, "e");
	}
}
