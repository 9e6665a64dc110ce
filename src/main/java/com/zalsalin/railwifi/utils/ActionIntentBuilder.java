package com.zalsalin.railwifi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalsalin.railwifi.activity.BookDetailActivity;
import com.zalsalin.railwifi.activity.CommHtmlActivity;
import com.zalsalin.railwifi.activity.MovieDetailActivity;
import com.zalsalin.railwifi.activity.TvDetailsActivity;
import com.zalsalin.railwifi.activity.UserLoginActivity;
import com.zalsalin.railwifi.activity.VarietyDetailsActivity;

/**
 * The screen a server link opens (start picture, banner, ad): link_type "0" or an address opens
 * the web page; an inner link opens the detail of its content type (2 movie, 4 book, 10 TV series,
 * 25 variety). is_login "1" asks a guest to log in first.
 */
public class ActionIntentBuilder {

	/** Told of each screen built for a link. */
	public interface ActionCallback {
		void onAction(Intent intent);
	}

	public interface OnLoginListener {
		void onLoginFinished(boolean success);
	}

	private final Context context;
	private boolean enabled = true;
	private boolean fromAd;
	private boolean fromHtml5;
	private boolean fromLoading;
	private ActionCallback callback;
	private OnLoginListener loginListener;

	public ActionIntentBuilder(Context context) {
		this.context = context;
	}

	public void setActivity(Activity activity) { }
	/** The callers' flag says their items may need a login; the item's own is_login decides. */
	public void setNeedLogin(boolean needLogin) { }
	public void setEnabled(boolean enabled) { this.enabled = enabled; }
	public void setFromAd(boolean fromAd) { this.fromAd = fromAd; }
	public void setFromHtml5(boolean fromHtml5) { this.fromHtml5 = fromHtml5; }
	public void setFromLoading(boolean fromLoading) { this.fromLoading = fromLoading; }
	public void setListener(ActionCallback callback) { this.callback = callback; }
	public void setActionCallback(ActionCallback callback) { this.callback = callback; }
	public void setOnLoginListener(OnLoginListener listener) { this.loginListener = listener; }

	/** A guest is sent to the login screen (true); a logged-in user passes (false). */
	public static boolean interceptForLogin(Context context, String url) {
		if (UserManager.getInstance().isLoggedIn()) {
			return false;
		}
		Intent login = new Intent(context, UserLoginActivity.class);
		if (!(context instanceof Activity)) {
			login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(login);
		return true;
	}

	/** Without a network the tabs that load from the server stay closed (true). */
	public static boolean interceptNavigation(Context context, String eventId) {
		if ("disconnect".equals(NetworkUtils.getNetworkType(context))) {
			android.widget.Toast.makeText(context, "网络不给力，请检查网络", android.widget.Toast.LENGTH_SHORT).show();
			return true;
		}
		StatisticsUtils.onEvent(context, eventId);
		return false;
	}

	public Intent buildIntent(String eventId, String title, String shareTitle, String objectId, String srcPath,
			String videoType, String linkType, String type, String templateId, String isLogin, String isShare,
			String imgPath, String shareTitleSecond) {
		if (!TextUtils.isEmpty(eventId)) {
			StatisticsUtils.onEvent(context, eventId, objectId);
		}
		return createIntent(title, shareTitle, objectId, srcPath, videoType, linkType, type, templateId, isLogin, isShare,
				imgPath, shareTitleSecond);
	}

	public Intent buildIntent(boolean requireLogin, String eventId, String title, String shareTitle, String objectId,
			String srcPath, String videoType, String linkType, String type, String templateId, String isLogin,
			String isShare, String imgPath, String shareTitleSecond) {
		return buildIntent(eventId, title, shareTitle, objectId, srcPath, videoType, linkType, type, templateId, isLogin,
				isShare, imgPath, shareTitleSecond);
	}

	public Intent buildIntent(String title, String shareTitle, String objectId, String srcPath, String videoType,
			String linkType, String type, String templateId, String isLogin, String isShare, String imgPath,
			String shareTitleSecond) {
		return createIntent(title, shareTitle, objectId, srcPath, videoType, linkType, type, templateId, isLogin, isShare,
				imgPath, shareTitleSecond);
	}

	/** The screen of the link; null when it opens none (disabled, login first, nothing to show). */
	public Intent createIntent(String title, String shareTitle, String objectId, String srcPath, String videoType,
			String linkType, String type, String templateId, String isLogin, String isShare, String imgPath,
			String shareTitleSecond) {
		if (!enabled) {
			return null;
		}
		if ("1".equals(isLogin) && interceptForLogin(context, srcPath)) {
			if (loginListener != null) {
				loginListener.onLoginFinished(false);
			}
			return null;
		}
		Intent intent = null;
		boolean address = !TextUtils.isEmpty(srcPath) && srcPath.startsWith("http");
		if (!"0".equals(linkType) || !address) {
			Class<?> screen = null;
			if ("2".equals(type)) screen = MovieDetailActivity.class;
			else if ("4".equals(type)) screen = BookDetailActivity.class;
			else if ("10".equals(type)) screen = TvDetailsActivity.class;
			else if ("25".equals(type)) screen = VarietyDetailsActivity.class;
			if (screen != null && !TextUtils.isEmpty(objectId)) {
				intent = new Intent(context, screen);
				intent.putExtra("mediaid", objectId);
				intent.putExtra("share_img_path", imgPath);
			}
		}
		if (intent == null && address) {
			intent = new Intent(context, CommHtmlActivity.class);
			intent.putExtra(CommHtmlActivity.KEY_URL, srcPath);
			intent.putExtra(CommHtmlActivity.KEY_TITLE, title);
			intent.putExtra(CommHtmlActivity.KEY_ID, objectId);
			intent.putExtra(CommHtmlActivity.KEY_HIDE_SHARE, !"1".equals(isShare));
			intent.putExtra(CommHtmlActivity.KEY_SHARE_TITLE_MOVIE_TITLE, shareTitle);
			intent.putExtra(CommHtmlActivity.KEY_SHARE_IMAGEURL, imgPath);
			intent.putExtra(CommHtmlActivity.KEY_SHARE_TITLE_SECOND, shareTitleSecond);
		}
		if (intent != null && !(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		if (intent != null && callback != null) {
			callback.onAction(intent);
		}
		return intent;
	}
}
