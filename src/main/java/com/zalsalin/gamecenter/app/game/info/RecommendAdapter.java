package com.zalsalin.gamecenter.app.game.info;

import android.view.View;

import com.zalsalin.gamecenter.app.recommend.view.GameItemView;
import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.gamecenter.widgets.HorizontalElementView;

/** A related game cell of the info tab. */
class RecommendAdapter implements HorizontalElementView.ItemBinder<GameInfo> {

	RecommendAdapter(GameInfoFragment fragment) {
	}

	@Override
	public void bindView(View itemView, GameInfo item, int position) {
		if (item != null && itemView instanceof GameItemView) {
			((GameItemView) itemView).bindGame(item, "e");
		}
	}
}
