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

	/** What happens in the player, one method an action (url of the video, the library's extra objects). */
	public interface UserActions {
		void a(String url, Object... objects); // start failed, tapped again

		void b(String url, Object... objects); // tapped again after it ended

		void c(String url, Object... objects); // pause

		void d(String url, Object... objects); // tap on the picture area

		void e(String url, Object... objects); // start button

		void f(String url, Object... objects); // tap on the picture before playing

		void g(String url, Object... objects); // resume

		void h(String url, Object... objects); // seek bar moved

		void i(String url, Object... objects); // played to the end

		void j(String url, Object... objects); // played to the end in full screen

		void k(String url, Object... objects); // full screen on

		void l(String url, Object... objects); // full screen off

		void m(String url, Object... objects); // tiny window on

		void n(String url, Object... objects); // tiny window off

		void o(String url, Object... objects); // volume by swipe

		void p(String url, Object... objects); // position by swipe

		void q(String url, Object... objects); // any other action
	}

	/** Also told when a video starts or resumes, with the screen it plays in (0 normal, 1 list, 2 full screen, 3 tiny). */
	public interface BuriedPoint extends UserActions {
		void c(int screen);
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
					listener.e(url, objects);
					started(listener, screen);
					break;
				case JCUserActionStandard.ON_CLICK_START_THUMB:
					listener.f(url, objects);
					started(listener, screen);
					break;
				case JCUserAction.ON_CLICK_START_ERROR:
					listener.a(url, objects);
					break;
				case JCUserAction.ON_CLICK_START_AUTO_COMPLETE:
					listener.b(url, objects);
					started(listener, screen);
					break;
				case JCUserAction.ON_CLICK_PAUSE:
					listener.c(url, objects);
					break;
				case JCUserAction.ON_CLICK_RESUME:
					listener.g(url, objects);
					started(listener, screen);
					break;
				case JCUserAction.ON_SEEK_POSITION:
					listener.h(url, objects);
					break;
				case JCUserAction.ON_AUTO_COMPLETE:
					if (screen == SCREEN_WINDOW_FULLSCREEN) {
						listener.j(url, objects);
					} else {
						listener.i(url, objects);
					}
					break;
				case JCUserAction.ON_ENTER_FULLSCREEN:
					listener.k(url, objects);
					break;
				case JCUserAction.ON_QUIT_FULLSCREEN:
					listener.l(url, objects);
					break;
				case JCUserAction.ON_ENTER_TINYSCREEN:
					listener.m(url, objects);
					break;
				case JCUserAction.ON_QUIT_TINYSCREEN:
					listener.n(url, objects);
					break;
				case JCUserAction.ON_TOUCH_SCREEN_SEEK_VOLUME:
					listener.o(url, objects);
					break;
				case JCUserAction.ON_TOUCH_SCREEN_SEEK_POSITION:
					listener.p(url, objects);
					break;
				case JCUserActionStandard.ON_CLICK_BLANK:
					listener.d(url, objects);
					break;
				default:
					listener.q(url, objects);
					break;
				}
			}
		});
	}

	private static void started(UserActions listener, int screen) {
		if (listener instanceof BuriedPoint) {
			((BuriedPoint) listener).c(screen);
		}
	}
}
