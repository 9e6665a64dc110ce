package com.zalsalin.gamecenter.app.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.gamecenter.app.game.GameCenterDetailActivity;
import com.zalsalin.gamecenter.model.entity.GameInfo;

/** A tap on a result opens the game's detail. */
class SearchItemClickListener implements AdapterView.OnItemClickListener {

	private final SearchActivity activity;

	SearchItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GameInfo game = (GameInfo) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, GameCenterDetailActivity.class);
		intent.putExtra("INTENT_GAME_ID", game.object_id);
		intent.putExtra("INTENT_GAME_ICON_URL", game.img_path);
		intent.putExtra("INTENT_GAME_NAME", game.name);
		intent.putExtra("INTENT_GAME_DOWNLOAD_COUNT", game.download_num);
		intent.putExtra("INTENT_GAME_APP_SIZE", game.bytes);
		activity.startActivity(intent);
	}
}
