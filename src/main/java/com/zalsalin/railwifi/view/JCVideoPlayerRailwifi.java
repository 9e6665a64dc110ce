package com.zalsalin.railwifi.view;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCUserActionStandard;
import fm.jiecao.jcvideoplayer_lib.JCUtils;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The app's list video player (the video special screen): the library's standard player, which the screens set up
 * and start through the library's own members.
 * The screen's play statistics listen through BuriedPoint, which the library's user actions are passed on to.
 */
public class JCVideoPlayerRailwifi extends JCVideoPlayerStandard {

	/** What happens in the player, one method a library user action, named after it (url of the video, the library's extra objects). */
	public interface UserActions {
		void onClickStartError(String url, Object... objects);

		void onClickStartAutoComplete(String url, Object... objects);

		void onClickPause(String url, Object... objects);

		void onClickBlank(String url, Object... objects);

		void onClickStartIcon(String url, Object... objects);

		void onClickStartThumb(String url, Object... objects);

		void onClickResume(String url, Object... objects);

		void onSeekPosition(String url, Object... objects);

		void onAutoComplete(String url, Object... objects);

		void onAutoCompleteFullscreen(String url, Object... objects);

		void onEnterFullscreen(String url, Object... objects);

		void onQuitFullscreen(String url, Object... objects);

		void onEnterTinyscreen(String url, Object... objects);

		void onQuitTinyscreen(String url, Object... objects);

		void onTouchScreenSeekVolume(String url, Object... objects);

		void onTouchScreenSeekPosition(String url, Object... objects);

		void onOtherAction(String url, Object... objects);
	}

	/** Also told when a video starts or resumes, with the screen it plays in (0 normal, 1 list, 2 full screen, 3 tiny). */
	public interface BuriedPoint extends UserActions {
		void onPlayStartedOrResumed(int screen);
	}

	static {
		// the app's screens draw their own title bar: there is no support action bar or tool bar to hide in full screen
		ACTION_BAR_EXIST = false;
		TOOL_BAR_EXIST = false;
	}

	public JCVideoPlayerRailwifi(Context context) {
		super(context);
	}

	public JCVideoPlayerRailwifi(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The library turns the screen back through an AppCompatActivity, which the app's screens are not (FragmentActivity):
	 * when it finds none, the same is done on the activity that holds the player.
	 */
	@Override
	public void onCompletion() {
		try {
			super.onCompletion();
		} catch (NullPointerException e) {
			if (JCUtils.getAppCompActivity(getContext()) != null) {
				throw e;
			}
			JCUtils.scanForActivity(getContext()).setRequestedOrientation(NORMAL_ORIENTATION);
			JCMediaManager.savedSurfaceTexture = null;
		}
	}

	/** Passes the library's user actions to the screen's listener (null: none). */
	public static void setJcBuriedPointStandard(final UserActions listener) {
		if (listener == null) {
			JCVideoPlayer.setJcUserAction(null);
			return;
		}
		JCVideoPlayer.setJcUserAction(new JCUserActionStandard() {
			@Override
			public void onEvent(int type, String url, int screen, Object... objects) {
				switch (type) {
				case JCUserAction.ON_CLICK_START_ICON:
					listener.onClickStartIcon(url, objects);
					started(listener, screen);
					break;
				case JCUserActionStandard.ON_CLICK_START_THUMB:
					listener.onClickStartThumb(url, objects);
					started(listener, screen);
					break;
				case JCUserAction.ON_CLICK_START_ERROR:
					listener.onClickStartError(url, objects);
					break;
				case JCUserAction.ON_CLICK_START_AUTO_COMPLETE:
					listener.onClickStartAutoComplete(url, objects);
					started(listener, screen);
					break;
				case JCUserAction.ON_CLICK_PAUSE:
					listener.onClickPause(url, objects);
					break;
				case JCUserAction.ON_CLICK_RESUME:
					listener.onClickResume(url, objects);
					started(listener, screen);
					break;
				case JCUserAction.ON_SEEK_POSITION:
					listener.onSeekPosition(url, objects);
					break;
				case JCUserAction.ON_AUTO_COMPLETE:
					if (screen == SCREEN_WINDOW_FULLSCREEN) {
						listener.onAutoCompleteFullscreen(url, objects);
					} else {
						listener.onAutoComplete(url, objects);
					}
					break;
				case JCUserAction.ON_ENTER_FULLSCREEN:
					listener.onEnterFullscreen(url, objects);
					break;
				case JCUserAction.ON_QUIT_FULLSCREEN:
					listener.onQuitFullscreen(url, objects);
					break;
				case JCUserAction.ON_ENTER_TINYSCREEN:
					listener.onEnterTinyscreen(url, objects);
					break;
				case JCUserAction.ON_QUIT_TINYSCREEN:
					listener.onQuitTinyscreen(url, objects);
					break;
				case JCUserAction.ON_TOUCH_SCREEN_SEEK_VOLUME:
					listener.onTouchScreenSeekVolume(url, objects);
					break;
				case JCUserAction.ON_TOUCH_SCREEN_SEEK_POSITION:
					listener.onTouchScreenSeekPosition(url, objects);
					break;
				case JCUserActionStandard.ON_CLICK_BLANK:
					listener.onClickBlank(url, objects);
					break;
				default:
					listener.onOtherAction(url, objects);
					break;
				}
			}
		});
	}

	private static void started(UserActions listener, int screen) {
		if (listener instanceof BuriedPoint) {
			((BuriedPoint) listener).onPlayStartedOrResumed(screen);
		}
	}
}
