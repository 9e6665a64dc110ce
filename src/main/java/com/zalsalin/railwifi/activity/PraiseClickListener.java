package com.zalsalin.railwifi.activity;

import android.view.View;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.data.AppDataManager;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.UserManager;

/**
 * Praise button of an audio-joke album: praises or takes it back (type "23"); the icon changes at once, and a guest's
 * choice is also kept on the device.
 */
class PraiseClickListener implements View.OnClickListener {
	private final MusicHallDetailActivity activity;

	PraiseClickListener(MusicHallDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String state = NetworkUtils.getNetworkState(activity);
		if ("disconnect".equals(state) || "unknown".equals(state)) {
			MainApplication.showToast(R.drawable.qjts_02, "网络异常，请检查网络");
			return;
		}
		String action = activity.isPraised ? "2" : "1";
		if (!activity.isPraised) {
			StatisticsUtils.onEvent(activity, "yxtdetail_like", MusicHallDetailActivity.mediaId);
		}
		activity.sendPraise("23", MusicHallDetailActivity.mediaId, action);
		if (UserManager.getInstance().getLoginState() != 1) {
			AppDataManager.getInstance().savePraise("23", MusicHallDetailActivity.mediaId, action);
		}
		activity.isPraised = !activity.isPraised;
		activity.updatePraiseIcon();
	}
}
