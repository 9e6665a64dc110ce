// Stand-in for the player SDK's NordarexPlayView (nativeInterface1): no decoder or renderer. It holds the subclass's
// layouts, keeps a play clock that runs while "playing" (one second per second), stops at the free time of an
// unpaid video (freeDidPlayed) and at the end, and reports play states to the PlayerListener
// (0 playing, 1 paused, 3 finished).
package nativeInterface1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nordarex1.yzvideo.entity.Video;

public class NordarexPlayView extends RelativeLayout {

	public interface PlayerListener {
		boolean onError(int code, String message);

		void notifyADPlay(int state, int adType, String adUrl);

		void notifyADAction(int actionType, int adType, String adUrl, String extra);

		void freeDidPlayed();

		void notifyPlayer(int state);

		void notifyClickPause();

		boolean notifyClickPauseOrPlay(int state);

		void notifyErrorEvent();

		boolean isNeedPause();
	}

	public interface ChangeFullScreenListener {
		void changeFullScreen(boolean isFullScreen, int mode);
	}

	public static final int STATE_PLAYING = 0;
	public static final int STATE_PAUSED = 1;
	public static final int STATE_FINISHED = 3;

	public boolean isFullScreen;
	public boolean isFirstResume = true;

	private PlayerListener playerListener;
	private ChangeFullScreenListener fullScreenListener;
	private View webViewContainer;
	private boolean landscape;
	private Video video;
	private boolean playing;
	private boolean freeTimeReported;
	private long currTime;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!playing) {
				return;
			}
			currTime += 1000;
			if (video != null && !video.isPay() && video.getFreeTime() > 0 && currTime >= video.getFreeTime()) {
				currTime = video.getFreeTime();
				pause();
				if (!freeTimeReported && playerListener != null) {
					freeTimeReported = true;
					playerListener.freeDidPlayed();
				}
				return;
			}
			if (video != null && video.getTotalTime() > 0 && currTime >= video.getTotalTime()) {
				currTime = video.getTotalTime();
				playing = false;
				notifyState(STATE_FINISHED);
				return;
			}
			handler.postDelayed(this, 1000);
		}
	};

	public NordarexPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		int[] layouts = { getLayoutId(), getHeadLayoutId(), getFootLayoutId(), getCompleteLayoutId() };
		for (int id : layouts) {
			if (id != 0) {
				inflater.inflate(id, this, true);
			}
		}
	}

	public int getLayoutId() {
		return 0;
	}

	public int getHeadLayoutId() {
		return 0;
	}

	public int getFootLayoutId() {
		return 0;
	}

	public int getCompleteLayoutId() {
		return 0;
	}

	public void setPlayerListener(PlayerListener listener) {
		this.playerListener = listener;
	}

	public void setChangeFullScreenListener(ChangeFullScreenListener listener) {
		this.fullScreenListener = listener;
	}

	public void setMobile_webview_contain(View container) {
		this.webViewContainer = container;
	}

	public void setIsFullScreen(boolean fullScreen) {
		this.isFullScreen = fullScreen;
	}

	public void setLandscape(boolean landscape) {
		this.landscape = landscape;
	}

	public void setFullScreen() {
		if (webViewContainer != null) {
			webViewContainer.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
		}
	}

	public void startPlay(Video video) {
		this.video = video;
		currTime = video.getPlayedTime();
		freeTimeReported = false;
		resume();
	}

	public void reStartPlay(Video video) {
		video.setPlayedTime(0);
		startPlay(video);
	}

	/** After paying: the free-time limit no longer applies and play goes on. */
	public void reSetMoviePlay(boolean paid) {
		if (video != null && paid) {
			video.setPay(true);
		}
	}

	/** Resumes play that was paused (by the free time or a request). */
	public void needPauseRecover() {
		if (video != null && !playing) {
			resume();
		}
	}

	public void setNeedPause() {
		pause();
	}

	public void stopPlay() {
		if (playing) {
			pause();
		}
		video = null;
		currTime = 0;
	}

	public boolean isPlaying() {
		return playing;
	}

	public long getCurrTime() {
		return currTime;
	}

	public long getDurationTime() {
		return video == null ? 0 : video.getTotalTime();
	}

	public void backBtnClick(boolean fullScreen) {
		if (fullScreen && fullScreenListener != null) {
			fullScreenListener.changeFullScreen(false, 0);
		}
	}

	public void showViewToContent(View view, boolean matchParent) {
		if (view.getParent() == null) {
			addView(view, matchParent ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
					: new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	public void rmViewFromContent(View view, boolean matchParent) {
		removeView(view);
	}

	public void endGesture() {
	}

	public void stopWebAudio() {
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && isFullScreen) {
			backBtnClick(true);
			return true;
		}
		return false;
	}

	public void onResume() {
		if (isFirstResume) {
			isFirstResume = false;
		} else if (playerListener != null && !playerListener.isNeedPause()) {
			needPauseRecover();
		}
	}

	public void onPause() {
		if (playing) {
			pause();
		}
	}

	public void onStop() {
	}

	public void onDestroy() {
		handler.removeCallbacks(tick);
		playing = false;
	}

	private void resume() {
		if (video != null && !video.isPay() && video.getFreeTime() > 0 && currTime >= video.getFreeTime()) {
			if (playerListener != null) {
				playerListener.freeDidPlayed();
			}
			return;
		}
		playing = true;
		notifyState(STATE_PLAYING);
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, 1000);
	}

	private void pause() {
		playing = false;
		handler.removeCallbacks(tick);
		notifyState(STATE_PAUSED);
	}

	private void notifyState(int state) {
		if (playerListener != null) {
			playerListener.notifyPlayer(state);
		}
	}
}
