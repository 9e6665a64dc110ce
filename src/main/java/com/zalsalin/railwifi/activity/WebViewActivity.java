package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Web page screen opened from the channel navigator and the tip plan link: the H5 screen, started with a title and
 * an address.
 */
public class WebViewActivity extends CommHtmlActivity {

	/** Title-bar style without the forward (share) button. */
	public static final int TITLE_BUTTONTYPE_HIDEFORWARD = 1;

	public static void startForWeb(Context context, String title, String url, String template, int buttonType) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra(KEY_TITLE, title);
		intent.putExtra(KEY_URL, url);
		intent.putExtra(KEY_HIDE_SHARE, buttonType == TITLE_BUTTONTYPE_HIDEFORWARD);
		context.startActivity(intent);
	}

	public static void startForLicai(Context context, int titleRes, String url, String shareTitle, String shareContent,
			String shareImage, String objectId, int shareType, boolean hideForward) {
		startForWeb(context, context.getString(titleRes), url, null, hideForward ? TITLE_BUTTONTYPE_HIDEFORWARD : 0);
	}
}
