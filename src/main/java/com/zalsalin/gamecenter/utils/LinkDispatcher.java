package com.zalsalin.gamecenter.utils;

import android.content.Context;
import android.content.Intent;

import com.zalsalin.gamecenter.app.active.lottery.ActiveLotteryActivity;
import com.zalsalin.gamecenter.app.game.GameCenterDetailActivity;
import com.zalsalin.gamecenter.app.recommend.template.GameTemplateActivity;
import com.zalsalin.gamecenter.app.special.GameSpecialActivity;
import com.zalsalin.gamecenter.app.special.GameSpecialBoutiqueActivity;
import com.zalsalin.gamecenter.app.special.GameSpecialDetailActivity;
import com.zalsalin.railwifi.activity.CommHtmlActivity;

/**
 * Opens the screen a banner or label links to. link_type: 1 game detail, 2 game list of a label, 3 special
 * (template 4 is the boutique page), 4 special list, 5 web page, 6 download-to-draw campaign.
 */
public class LinkDispatcher {

	private static LinkDispatcher instance;

	public static synchronized LinkDispatcher getInstance() {
		if (instance == null) {
			instance = new LinkDispatcher();
		}
		return instance;
	}

	public void openLabel(Context context, String link_type, String name, String label_id, String template_id,
			String src_path, String is_share, String is_login) {
		open(context, link_type, label_id, name, src_path, is_share, is_login, template_id);
	}

	public void openBanner(Context context, String link_type, String type, String object_id, String src_path,
			String title_name, String is_share, String is_login, String template_id) {
		open(context, link_type, object_id, title_name, src_path, is_share, is_login, template_id);
	}

	private void open(Context context, String linkType, String id, String name, String srcPath, String isShare,
			String isLogin, String templateId) {
		Intent intent = new Intent();
		if ("1".equals(linkType)) {
			intent.setClass(context, GameCenterDetailActivity.class);
			intent.putExtra("INTENT_GAME_ID", id);
			intent.putExtra("INTENT_GAME_NAME", name);
		} else if ("2".equals(linkType)) {
			intent.setClass(context, GameTemplateActivity.class);
			intent.putExtra("label_id", id);
			intent.putExtra("name", name);
			intent.putExtra("template_id", templateId == null ? "1" : templateId);
			intent.putExtra("INTENT_B_IS_CHANNEL", false);
		} else if ("3".equals(linkType)) {
			intent.setClass(context, "4".equals(templateId) ? GameSpecialBoutiqueActivity.class : GameSpecialDetailActivity.class);
			intent.putExtra("object_id", id);
			intent.putExtra("name", name);
			intent.putExtra("template_id", templateId);
		} else if ("4".equals(linkType)) {
			intent.setClass(context, GameSpecialActivity.class);
			intent.putExtra("name", name);
		} else if ("5".equals(linkType)) {
			intent.setClass(context, CommHtmlActivity.class);
			intent.putExtra(CommHtmlActivity.KEY_URL, srcPath);
			intent.putExtra(CommHtmlActivity.KEY_TITLE, name);
			intent.putExtra(CommHtmlActivity.KEY_NEED_LOGIN, isLogin);
			intent.putExtra(CommHtmlActivity.KEY_HIDE_SHARE, isShare);
		} else if ("6".equals(linkType)) {
			intent.setClass(context, ActiveLotteryActivity.class);
		} else {
			return;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
