/*
 * Response handler for a movie-detail request. When the server reports that the user has paid and
 * a pay dialog exists, it closes the dialog, hides every pay tip, marks the video paid and toggles
 * playback through doPauseResume. Exceptions are ignored.
 */
package com.nordarex.yzvideo.base;

import android.view.View;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

class MobilePlayActivity$31  implements
HttpResponse<GsonResponseObject.movieDetailResp> {
	 MobilePlayActivity$31(MobilePlayActivity activity) {
	this.activity = activity;
}

final MobilePlayActivity activity;

@Override
public void onSuccess(GsonResponseObject.movieDetailResp r) {
	// Both conditions must hold; without a pay dialog, a paid response changes nothing.
	if ("1".equals(r.user_is_pay) && activity.payDialog != null) {
		activity.payDialog.cancel();
		activity.llPayTipSmall.setVisibility(View.GONE);
		activity.rlPayTipEnd.setVisibility(View.GONE);
		activity.llPayTipBig.setVisibility(View.GONE);
		activity.needPause = false;
		activity.video.setPay(true);
		activity.mMediaController.doPauseResume();

	}

}

@Override
public void onException(LKException exception) {

}
}
