package com.zalsalin.gamecenter.utils;

import android.content.Context;
import android.content.Intent;

import com.zalsalin.gamecenter.model.download.manager.DownloadManager;
import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.gamecenter.model.entity.GiftInfo;

/** Opens or downloads the game a gift belongs to. */
public class GiftGameUtils {

	public static void openGame(Context context, GiftInfo gift) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(gift.getLib_name());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static void downloadGame(GiftInfo gift) {
		GameInfo game = new GameInfo();
		game.object_id = gift.getObject_id();
		game.name = gift.getGift_name();
		game.lib_name = gift.getLib_name();
		game.source_url = gift.getSource_url();
		game.img_path = gift.getImg_path();
		DownloadManager.getInstance().addToDownloadList(game);
		DownloadManager.getInstance().start(game);
	}
}
