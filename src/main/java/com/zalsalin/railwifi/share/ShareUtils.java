package com.zalsalin.railwifi.share;

import android.content.Context;
import android.text.TextUtils;

import com.zalsalin.railwifi.R;

/** The share panel as the screens open it; showShare hands the panel back so it can be closed. */
public class ShareUtils extends SharePopupWindow {

	public static final String defaultImageUrl = logoPath;

	public ShareUtils(Context context, ShareParams params) {
		super(context, params);
	}

	public static ShareUtils showShare(Context context, String shareContent, String shareTitle, String shareTargetUrl,
			String shareImageUrl, int shareImageId, String eventName, String objId) {
		ShareUtils panel = new ShareUtils(context,
				new ShareParams(shareContent, shareTitle, shareTargetUrl, defaultImageUrl, R.drawable.share));
		panel.eventName = eventName;
		panel.objId = objId;
		panel.show();
		return panel;
	}

	/** As share, with the page's own picture when useImageUrl is set and one is given. */
	public static void share(Context context, String shareContent, String shareTitle, String shareTargetUrl,
			String shareImageUrl, int shareImageId, String eventName, String objId, boolean useImageUrl) {
		String imageUrl = useImageUrl && !TextUtils.isEmpty(shareImageUrl) ? shareImageUrl : defaultImageUrl;
		ShareUtils panel = new ShareUtils(context,
				new ShareParams(shareContent, shareTitle, shareTargetUrl, imageUrl, R.drawable.share));
		panel.eventName = eventName;
		panel.objId = objId;
		panel.show();
	}
}
