package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.music.PlayBean;

/**
 * "有钱任性" of the mobile-data question before a song: it plays and the player screen opens.
 */
class MobileDataPlayDialogListener implements View.OnClickListener {
	private final Context context;
	private final PlayBean item;

	MobileDataPlayDialogListener(Context context, PlayBean item) {
		this.context = context;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		MusicPlayer.getInstance().play();
		Intent intent = new Intent(context, MusicPlayActivity.class);
		intent.putExtra("mediaid", item.id);
		intent.putExtra("share_img_path", item.imgPath);
		context.startActivity(intent);
	}
}
