/*
 * Floating music bar that mirrors and controls the shared MusicPlayer singleton. initView inflates
 * the layout, sizes its children through ViewUtils and sends every click to onClick. The player
 * callbacks all end in updatePlayState, which reads the player's own state to pick the play/pause
 * icon and to run or stop the frame animation. Expanding and collapsing swap which of the two
 * inner layouts is visible, and the title is focused only while the expanded layout shows. Tapping
 * the title opens a detail screen chosen by the player's module type.
 */
package com.zalsalin.railwifi.view;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.MusicHallDetailActivity;
import com.zalsalin.railwifi.activity.MusicPlayActivity;
import com.zalsalin.railwifi.activity.VarietyDetailsActivity;
import com.zalsalin.railwifi.event.PlayBarEvent;
import com.zalsalin.railwifi.music.MusicPlayListener;
import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.music.PlayBean;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.ViewUtils;

import de.greenrobot.event.EventBus;

/**
 * Two-state player bar. The collapsed musicPlayLayout shows only the animated icon, and the
 * expanded settingLayout shows the title and the controls. The bar registers itself with the
 * shared MusicPlayer when it is built and when it is attached to a window, and leaves it when it is
 * detached. Its icon and animation follow the player's state, not the
 * callback that fired.
 */
@SuppressLint("NewApi")
public class MusicHomeBarView extends RelativeLayout implements
		View.OnClickListener, MusicPlayListener {

	private LayoutInflater inflater;

	/**
	 * onClick and showMiniBar swap the visibility of these two layouts, and the stop button hides
	 * both.
	 */
	public RelativeLayout settingLayout, musicPlayLayout;
	private RelativeLayout homeBarLayout;
	public ImageButton hideButton, backButton, playPauseButton, nextButton,
			stopButton;
	public MarqueeTextView nameText;
	private ImageView animView;

	/**
	 * Frame animation taken from animView's background in initView; it is started only when the
	 * player reports play state 1.
	 */
	public AnimationDrawable animDrawable;
	private MusicPlayer player;

	private Context context;

	public MusicHomeBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public MusicHomeBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public MusicHomeBarView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		// Registering here means callbacks can arrive before the bar is attached;
		// onAttachedToWindow registers again after a detach has removed it.
		player = MusicPlayer.getInstance();
		player.addListener(this);
		inflater = LayoutInflater.from(getContext()); // LayoutInflater对象初始化
		// Inflated without a parent, so the XML root's layout params are not applied; the result
		// is attached below with addView.
		View mainView = inflater.inflate(R.layout.music_home_paly_bar, null);

		settingLayout = (RelativeLayout) mainView
				.findViewById(R.id.relative_home_play_setting);

		musicPlayLayout = (RelativeLayout) mainView
				.findViewById(R.id.relative_music_play);
		ViewUtils.setHeight(musicPlayLayout, 60);
		ViewUtils.setWidth(musicPlayLayout, 124);

		animView = (ImageView) mainView.findViewById(R.id.iv_paly_anim);
		ViewUtils.setLeftMargin(animView, 30);
		ViewUtils.setTopMargin(animView, 16);

		homeBarLayout = (RelativeLayout) mainView
				.findViewById(R.id.relative_home_bar);
		ViewUtils.setHeight(homeBarLayout, 60);

		// The resource must be an animation-list drawable, otherwise the cast on the next line
		// throws ClassCastException.
		animView.setBackgroundResource(R.drawable.music_home_play_anim);
		animDrawable = (AnimationDrawable) animView.getBackground();

		hideButton = (ImageButton) mainView.findViewById(R.id.btn_hide_bar);
		ViewUtils.setWidth(hideButton, 73);
		hideButton.setPadding(DensityUtils.dip2px(getContext(), 30), 0,
				DensityUtils.dip2px(getContext(), 15), 0);

		nameText = (MarqueeTextView) mainView.findViewById(R.id.tv_music_name);
		ViewUtils.setWidth(nameText, 340);
		ViewUtils.setLeftMargin(nameText, 12);
		ViewUtils.setTextSize(nameText, 24);
		nameText.setOnClickListener(this);

		stopButton = (ImageButton) mainView.findViewById(R.id.btn_music_stop);
		ViewUtils.setWidth(stopButton, 66);
		stopButton.setPadding(DensityUtils.dip2px(getContext(), 15), 0,
				DensityUtils.dip2px(getContext(), 23), 0);

		nextButton = (ImageButton) mainView.findViewById(R.id.btn_music_next);
		ViewUtils.setWidth(nextButton, 91);
		nextButton.setPadding(DensityUtils.dip2px(getContext(), 15), 0,
				DensityUtils.dip2px(getContext(), 48), 0);

		playPauseButton = (ImageButton) mainView
				.findViewById(R.id.btn_music_paly_pause);
		ViewUtils.setWidth(playPauseButton, 58);
		playPauseButton.setPadding(DensityUtils.dip2px(getContext(), 15), 0,
				DensityUtils.dip2px(getContext(), 15), 0);

		backButton = (ImageButton) mainView.findViewById(R.id.btn_music_back);
		ViewUtils.setWidth(backButton, 66);
		backButton.setPadding(DensityUtils.dip2px(getContext(), 23), 0,
				DensityUtils.dip2px(getContext(), 15), 0);

		hideButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		playPauseButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		musicPlayLayout.setOnClickListener(this);
		nameText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		addView(mainView);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registers again when the view returns to a window, pairing with the removal in
		// onDetachedFromWindow.
		player.addListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Once detached, the bar is no longer among the player's listeners, so callbacks stop
		// touching views that are off screen.
		player.removeListener(this);
	}

	@Override
	public boolean onMusicStart(PlayBean info) {
		// Only a new track refreshes the title directly; the other callbacks leave it to
		// updatePlayState, which rewrites it only while the expanded layout is visible.
		updatePlayState(true);
		updateMusicName();
		return false;
	}

	@Override
	public boolean onMusicResume(PlayBean info) {
		updatePlayState(true);
		return false;
	}

	@Override
	public boolean onMusicPause(PlayBean info) {
		updatePlayState(false);
		return false;
	}

	@Override
	public boolean onMusicStop(PlayBean info) {
		updatePlayState(false);
		return false;
	}

	@Override
	public boolean onMusicProgress(PlayBean info, int now, int total) {
		// Progress ticks pass false, but updatePlayState does not read the flag, so each tick
		// re-syncs the icon and animation with the real play state.
		updatePlayState(false);
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_music_next:
			// Next and back both log the same "musicplay_playnext" event with the player's label
			// and params, then call prepareSwitch before the skip.
			StatisticsUtils.onEvent(context, "musicplay_playnext",
					player.getStatisticsLabel(), player.getStatisticsParams());
			player.prepareSwitch();
			player.playNext();
			try {
				// callOnClick forwards the tap to any OnClickListener set on this bar from
				// outside; an Error thrown there is printed and swallowed so the switch still
				// completes.
				callOnClick();
			} catch (Error e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_music_stop:
			// Stop hides both layouts, leaving the bar blank until showMiniBar or a hide-bar click
			// makes the collapsed layout visible again.
			player.stop(false);
			animDrawable.stop();
			clearAnimation();
			musicPlayLayout.setVisibility(View.GONE);
			settingLayout.setVisibility(View.GONE);
			break;
		case R.id.btn_music_paly_pause:
			togglePlayPause();
			try {
				callOnClick();
			} catch (Error e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_music_back:
			StatisticsUtils.onEvent(context, "musicplay_playnext",
					player.getStatisticsLabel(), player.getStatisticsParams());
			player.prepareSwitch();
			player.playPrevious();
			try {
				callOnClick();
			} catch (Error e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_hide_bar:
			settingLayout.setVisibility(View.GONE);
			musicPlayLayout.setVisibility(View.VISIBLE);
			// Collapsing restarts the animation only for play state 1.
			if (player.getPlayState() == 1)
				animDrawable.start();
			break;
		case R.id.relative_music_play:
			// Expanding stops the animation and rewrites the title, which also requests focus
			// because the expanded layout is now visible.
			musicPlayLayout.setVisibility(View.GONE);
			animDrawable.stop();
			settingLayout.setVisibility(View.VISIBLE);
			updateMusicName();
			break;
		case R.id.tv_music_name:
			// Nothing happens without a current track. Module type 1 opens the play screen with
			// the bean's mediaId; types 2 and 3 put albumId under the same "mediaid" extra; any
			// other type opens nothing.
			if (player != null && player.getCurrentBean() != null) {
				if (player.getModuleType() == 1) {
					Intent intent = new Intent(context, MusicPlayActivity.class);
					intent.putExtra("mediaid", player.getCurrentBean().mediaId);
					intent.putExtra("share_img_path", player.getCurrentBean().shareImgPath);
					context.startActivity(intent);
				} else if (player.getModuleType() == 2) {
					Intent intent = new Intent(context,
							MusicHallDetailActivity.class);
					intent.putExtra("mediaid", player.getCurrentBean().albumId);
					intent.putExtra("share_img_path", player.getCurrentBean().shareImgPath);
					context.startActivity(intent);
				} else if (player.getModuleType() == 3) {
					ActivityManager mActivityManager = (ActivityManager) context
							.getSystemService(Context.ACTIVITY_SERVICE);
					// Reads the top activity of the foreground task; when it is already a
					// VarietyDetailsActivity, a VARIETY_CLOSE event goes out on the default
					// EventBus before the new one is started.
					ComponentName cn = mActivityManager.getRunningTasks(1)
							.get(0).topActivity;

					if (cn.getClassName().equals(
							VarietyDetailsActivity.class.getName())) {
						EventBus.getDefault().post(PlayBarEvent.VARIETY_CLOSE);
					}

					Intent intent = new Intent(context,
							VarietyDetailsActivity.class);
					intent.putExtra("mediaid", player.getCurrentBean().albumId);
					intent.putExtra("share_img_path", player.getCurrentBean().shareImgPath);
					intent.putExtra("variety_type", 0);
					context.startActivity(intent);
				}
			}
			break;
		}
	}

	// 播放/暂停
	public void togglePlayPause() {

		if (player != null) {
			if (!player.isPlaying()) {
				// The play branch sets no icon here; updatePlayState is what picks the icon once
				// the player's state is 1.
				player.play();
			} else {

				// When the player refuses to pause, the method returns before touching the icon or
				// the title.
				if (!MusicPlayer.getInstance().canPause()) {
					return;
				}
				player.pause();
				// Same icon updatePlayState uses for any state other than 1.
				playPauseButton.setImageResource(R.drawable.p_sy_bfkj_ztj);
			}
			updateMusicName();
		}
	}

	public void updatePlayState(boolean isStart) {
		boolean isPlaying = false;
		// State 1 is the only value treated as playing; the isStart argument is not read.
		if (MusicPlayer.getInstance().getPlayState() == 1) {
			isPlaying = true;
		}

		if (isPlaying) {
			playPauseButton.setImageResource(R.drawable.p_sy_bfkj_bfan);
		} else {
			playPauseButton.setImageResource(R.drawable.p_sy_bfkj_ztj);
		}
		if (animDrawable != null) {
			if (isPlaying) {
				animDrawable.start();
			} else {
				animDrawable.stop();
			}
		}
		// The title is rewritten only while the expanded layout is not GONE.
		if (settingLayout.getVisibility() != View.GONE) {
			updateMusicName();
		}
	}

	public void updateMusicName() {

		// A null player or empty name clears the text instead of leaving the previous track's
		// title.
		if (player == null || TextUtils.isEmpty(player.getMusicName())) {
			nameText.setText("");
		} else {
			nameText.setText(player.getMusicName());
			// Focus is requested only while the expanded layout shows, so a collapsed bar does not
			// take focus.
			if (settingLayout.getVisibility() != View.GONE) {
				nameText.requestFocus();
			}
		}

	}

	// 显示控制条
	public void showMiniBar() {
		settingLayout.setVisibility(View.GONE);
		musicPlayLayout.setVisibility(View.VISIBLE);
		// Decides by isPlaying, whereas the hide-bar click checks for play state 1.
		if (player.isPlaying()) {
			animDrawable.start();
		}
	}

}
