package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.ActionIntentBuilder;
import com.zalsalin.railwifi.utils.StatisticsUtils;

/**
 * Follows a tapped home page banner: made for the tap, it logs it (event "tag", the banner's object id) and opens
 * the banner's link or detail screen (ActionIntentBuilder; login first where the banner asks for it).
 */
class HomePageSkipControl {

	HomePageSkipControl(GsonResponseObject.HomePageBannerElem banner, String tag) {
		if (banner == null) {
			return;
		}
		Context context = MainApplication.getAppContext();
		if (!TextUtils.isEmpty(tag)) {
			StatisticsUtils.onEvent(context, tag, banner.object_id);
		}
		String title = TextUtils.isEmpty(banner.title_name) ? banner.name : banner.title_name;
		Intent intent = new ActionIntentBuilder(context).createIntent(title, title, banner.object_id, banner.src_path,
				banner.video_type, banner.link_type, banner.type, banner.template_id, banner.is_login, banner.is_share,
				banner.img_path, null);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
