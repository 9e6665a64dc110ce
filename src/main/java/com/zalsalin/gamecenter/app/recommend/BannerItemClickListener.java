package com.zalsalin.gamecenter.app.recommend;

import android.text.TextUtils;
import android.view.View;

import com.zalsalin.gamecenter.model.entity.HeadBannerInfo;
import com.zalsalin.gamecenter.utils.LinkDispatcher;
import com.zalsalin.railwifi.utils.StatisticsUtils;

/** A tap on a head banner: counted under the adapter's tag (or game_index_banner), then its link opens. */
class BannerItemClickListener implements View.OnClickListener {

	private final GameBannerAdapter adapter;
	private final HeadBannerInfo info;

	BannerItemClickListener(GameBannerAdapter adapter, HeadBannerInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		StatisticsUtils.onEvent(adapter.context, TextUtils.isEmpty(adapter.tag) ? "game_index_banner" : adapter.tag, info.id);
		LinkDispatcher.getInstance().openBanner(adapter.context, info.link_type, info.type, info.object_id, info.src_path,
				info.title_name, info.is_share, info.is_login, info.template_id);
	}
}
