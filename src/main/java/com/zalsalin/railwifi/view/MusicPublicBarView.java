/*
 * Full-width player bar with a title, a percentage seek bar, a play/pause button and a history
 * popup, all reading the shared MusicPlayer singleton. The seek bar works in percent of
 * player.getDuration(): setBarProgress pushes the position in, and releasing the bar seeks back
 * out. seekLocked holds off those pushes between touch start and touch stop. A separate seekThumb
 * image is moved alongside the seek bar's own thumb. The history button pauses playback and opens
 * a popup whose adapter lists the player's history and highlights the entry at the current bean's
 * playIndex.
 */
package com.zalsalin.railwifi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.adapter.CommonAdapter;
import com.base.adapter.ViewHolder;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.music.PlayBean;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.ViewUtils;

@SuppressLint("NewApi")
public class MusicPublicBarView extends RelativeLayout {

	private LayoutInflater inflater;
	private MarqueeTextView nameText;
	private SeekBar progressSeekBar;
	private Button playPauseButton;
	private ImageButton historyButton;
	private RelativeLayout barLayout;

	public PopupWindow historyPopup;
	Button modeButton;
	private ListView historyList;
	CommonAdapter<PlayBean> historyAdapter;
	private TextView cleanText, closeText;
	private View historyView;

	MusicPlayer player;
	ImageView seekThumb;
	/**
	 * Set true when the user pauses through this bar or opens the history; cleared on play, or
	 * when onMusicStateChanged sees play state 1.
	 */
	Boolean pauseClicked = false;
	/**
	 * True from the start to the end of a seek bar touch; setBarProgress does nothing while it is
	 * set.
	 */
	Boolean seekLocked = false;

	Context context;

	public MusicPublicBarView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public MusicPublicBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public MusicPublicBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		inflater = LayoutInflater.from(getContext()); // LayoutInflater对象初始化
		player = MusicPlayer.getInstance();

		View mainView = inflater.inflate(R.layout.music_public_bar, null);

		barLayout = (RelativeLayout) mainView
				.findViewById(R.id.relative_public_bar);

		nameText = (MarqueeTextView) mainView.findViewById(R.id.tv_music_name);
		// Title at construction only; later changes go through refreshTitle.
		nameText.setText(player.getMusicName());
		seekThumb = (ImageView) mainView.findViewById(R.id.seek_thumb);

		progressSeekBar = (SeekBar) mainView.findViewById(R.id.seek_progress);
		progressSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// A release at the maximum is pulled back one step, so the seek never
						// targets the very end; a maximum of 1 or less gives 0.
						if (seekBar.getProgress() == seekBar.getMax()) {
							int progress = seekBar.getMax() - 1;
							if (progress <= 0)
								progress = 0;
							seekBar.setProgress(progress);
						}
						int toPosition = 0;
						int totalduration = player.getDuration();
						// Progress is treated as a percentage whatever the bar's max; example:
						// progress 99 on a duration of 200000 seeks to 198000.
						toPosition = seekBar.getProgress() * totalduration / 100;
						player.seekTo(toPosition);
						StatisticsUtils.onEvent(context, "musicplay_dragseekbar",
								player.getStatisticsLabel(), player.getStatisticsParams());
						seekLocked = false;
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						seekLocked = true;
					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						Drawable thumb = seekBar.getThumb();
						// Example: width 500, 20 padding on each side, progress 50 of 100 and a 30
						// px thumb give 460*50/100 + 20 - 15 = 235, the thumb's left edge centred
						// on the track position.
						int x = (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar
								.getPaddingRight())
								* seekBar.getProgress()
								/ seekBar.getMax()
								+ seekBar.getPaddingLeft()
								- thumb.getIntrinsicWidth() / 2;
						thumb.setBounds(x, thumb.getBounds().top, x + thumb.getIntrinsicWidth(),
								thumb.getBounds().bottom);
						// The separate seekThumb image follows with a left margin 60 less than x,
						// set through ViewUtils.setLeftMargin, not the Px variant that
						// setBarProgress uses.
						ViewUtils.setLeftMargin(seekThumb, x - 60);
						seekThumb.requestLayout();
					}
				});

		playPauseButton = (Button) mainView.findViewById(R.id.btn_play_pause);
		// The initial background follows isPlaying; later changes come through togglePlayPause and
		// the onMusicState methods.
		if (player.isPlaying()) {
			playPauseButton
					.setBackgroundResource(R.drawable.music_public_bar_pause);
		} else {
			playPauseButton
					.setBackgroundResource(R.drawable.music_public_bar_play);
		}

		historyButton = (ImageButton) mainView
				.findViewById(R.id.btn_music_history);
		ViewUtils.setSize(historyButton, 50, 46);
		historyButton.setPadding(5, 5, 5, 5);

		playPauseButton.setOnClickListener(clickListener);
		ViewUtils.setSize(playPauseButton, 62, 62);
		historyButton.setOnClickListener(clickListener);
		// A click listener makes the bar clickable, so taps on empty bar space are consumed
		// instead of reaching views behind; its case in onClick does nothing.
		barLayout.setOnClickListener(clickListener);

		addView(mainView);

		initHistoryPopup();
	}

	private void initHistoryPopup() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		historyView = inflater.inflate(R.layout.popwindow_music_history, null);

		ViewUtils.setHeight(historyView.findViewById(R.id.rl_title), 116);
		ViewUtils.setTextSize(historyView.findViewById(R.id.tv_history), 30);
		closeText = (TextView) historyView.findViewById(R.id.tv_close);
		ViewUtils.setTextSize(closeText, 30);
		closeText.setOnClickListener(clickListener);
		cleanText = (TextView) historyView.findViewById(R.id.tv_clean);
		ViewUtils.setTextSize(cleanText, 30);
		cleanText.setOnClickListener(clickListener);
		ViewUtils.setRightMargin(cleanText, 34);

		modeButton = (Button) historyView.findViewById(R.id.btn_history_mode);
		ViewUtils.setHeight(modeButton, 38);
		ViewUtils.setWidth(modeButton, 48);
		ViewUtils.setRightMargin(modeButton, 32);
		modeButton.setOnClickListener(clickListener);

		historyList = (ListView) historyView
				.findViewById(R.id.lv_music_histroy);
		historyAdapter = new CommonAdapter<PlayBean>(this.context,
				R.layout.item_music_history, MusicPlayer.getInstance().getHistoryList()) {
			@Override
			protected void convert(ViewHolder helper, PlayBean item, int position) {
				ViewUtils.setLeftMargin(helper.getView(R.id.tv_index), 80);
				ViewUtils.setLeftMargin(helper.getView(R.id.tv_occurtime), 32);
				ViewUtils.setLeftMargin(helper.getView(R.id.tv_roomname), 32);
				ViewUtils.setLeftMargin(helper.getView(R.id.tv_resource_name), 32);
				ViewUtils.setRightMargin(helper.getView(R.id.viewbody), 18);
				ViewUtils.setRightMargin(helper.getView(R.id.viewopen), 16);
				TextView tvIndex = helper.getView(R.id.tv_index);
				// Positions 0 to 8 display as "01" to "09"; position 9 onward shows "10" and up
				// without padding.
				if (position + 1 < 10) {
					tvIndex.setText("0" + (position + 1));
				} else {
					tvIndex.setText((position + 1) + "");
				}

				if (item != null) {
					// Module type 2 marks every row with the topic sign; other types pass -1
					// instead.
					if (player.getModuleType() == 2) {
						helper.setBackgroundRes(R.id.viewopen,
								R.drawable.music_play_history_topic_sign);
					} else {
						helper.setBackgroundRes(R.id.viewopen, -1);
					}
					if (item.roomName != null) {
						helper.setText(R.id.tv_roomname, item.roomName);
					} else {
						helper.setText(R.id.tv_roomname, "Unknown");
					}
					helper.setText(R.id.tv_resource_name, item.resourceName);
					if (MusicPlayer.getInstance().getCurrentBean() != null) {
						int currentPos = MusicPlayer.getInstance().getCurrentBean().playIndex;
						// Only the row whose position equals the current bean's playIndex gets the
						// highlight background; all others, and every row when there is no current
						// bean, pass -1.
						if (position == currentPos) {
							helper.setBackgroundRes(R.id.viewbody,
									R.drawable.background_rect_offen);
						} else {
							helper.setBackgroundRes(R.id.viewbody, -1);
						}
					} else {
						helper.setBackgroundRes(R.id.viewbody, -1);
					}

					helper.setText(R.id.tv_occurtime, item.occurTime);
				}
			}
		};
		historyList.setAdapter(historyAdapter);
		historyList
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						MusicPlayer.getInstance().playAt(position);
						// The adapter is notified after playAt so the rows redraw against the new
						// current bean.
						historyAdapter.notifyDataSetChanged();
					}
				});
		// Full screen width and 780/1080 of screen height; example: a 1920 px tall screen gives
		// 1386 px.
		historyPopup = new PopupWindow(historyView, DensityUtils.getScreenWidth(this.context),
				DensityUtils.getScreenHeight(this.context) * 780 / 1080);
		// setOutsideTouchable dismisses on outside taps only when a background drawable is set, so
		// a PaintDrawable is supplied here.
		historyPopup.setBackgroundDrawable(new PaintDrawable(0));
		historyPopup.setFocusable(true);
		historyPopup.setOutsideTouchable(true);
	}

	public void release() {
	}

	public void togglePlayPause() {
		// The local variable hides the field of the same name; both come from
		// MusicPlayer.getInstance().
		MusicPlayer player = MusicPlayer.getInstance();
		if (player != null) {
			if (!player.isPlaying()) {
				player.play();
				this.setPauseClicked(false);
			} else {

				// When the player refuses to pause, the method returns before changing
				// pauseClicked, the background or the title.
				if (!MusicPlayer.getInstance().canPause()) {
					return;
				}
				player.pause();
				this.setPauseClicked(true);
				// Only the pause branch sets a background; after play, the background waits for
				// onMusicStateChanged or onMusicStateRefresh.
				playPauseButton
						.setBackgroundResource(R.drawable.music_public_bar_play);
			}
			refreshTitle();
		}
	}

	public int getBarHeight() {
		return DensityUtils.dip2px(context, 94);
	}

	/**
	 * Example: position 45000 of 180000 is 25 percent, and on a 1080 px wide screen the thumb
	 * margin is 25*1080/100 = 270 px; the percentage is an integer first, so the thumb moves in 1
	 * percent steps.
	 */
	public void setBarProgress(final int position) {
		if (!seekLocked) {
			int totalDuration = player.getDuration();
			if (totalDuration > 0) {
				progressSeekBar.setProgress(position * 100 / totalDuration);
				ViewUtils
						.setLeftMarginPx(seekThumb, position
								* 100
								/ totalDuration
								* DensityUtils.getScreenWidth(MainApplication.getInstance())
								/ 100);
				seekThumb.requestLayout();
			} else {
				// A zero or negative duration resets both the bar and the thumb to 0.
				progressSeekBar.setProgress(0);
				ViewUtils.setLeftMargin(seekThumb, 0);
				seekThumb.requestLayout();
			}
		}
	}

	public void onMusicStateChanged(Boolean ispause) {
		// The ispause argument is not read; the only difference from onMusicStateRefresh is that
		// pauseClicked is cleared when playing.
		if (Boolean.valueOf(MusicPlayer.getInstance().getPlayState() == 1)) {
			playPauseButton
					.setBackgroundResource(R.drawable.music_public_bar_pause);
			pauseClicked = false;
		} else {
			playPauseButton
					.setBackgroundResource(R.drawable.music_public_bar_play);
		}
		refreshTitle();

	}

	public void onMusicStateRefresh(Boolean ispause) {
		if (Boolean.valueOf(MusicPlayer.getInstance().getPlayState() == 1)) {
			playPauseButton
					.setBackgroundResource(R.drawable.music_public_bar_pause);
		} else {
			playPauseButton
					.setBackgroundResource(R.drawable.music_public_bar_play);
		}
		refreshTitle();
	}

	public void refreshTitle() {
		if (player == null || TextUtils.isEmpty(player.getMusicName())) {
			nameText.setText("");
		} else {
			nameText.setText(player.getMusicName());
			// Focus is requested whenever a name is set.
			nameText.requestFocus();
		}
	}

	public void updatePlayMode() {
		// Modes 1, 2 and 3 each have an icon; any other value leaves the current icon unchanged.
		switch (player.getPlayMode()) {
		case 1:
			modeButton.setBackgroundResource(R.drawable.music_play_order_mode);
			break;
		case 2:
			modeButton.setBackgroundResource(R.drawable.music_play_list_mode);
			break;
		case 3:
			modeButton.setBackgroundResource(R.drawable.music_play_single_mode);
			break;
		}
	}

	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_history_mode:
				// Cycles 1 to 2 to 3 and back to 1; any value other than 3 is increased by one.
				if (MusicPlayer.getInstance().getPlayMode() == 3) {
					MusicPlayer.getInstance().setPlayMode(1);

				} else {
					MusicPlayer.getInstance().setPlayMode(
							MusicPlayer.getInstance().getPlayMode() + 1);

				}

				updatePlayMode();
				break;
			case R.id.btn_play_pause:
				togglePlayPause();
				break;
			case R.id.btn_music_history:
				StatisticsUtils
						.onEvent(context, "musicplay_playlist", player.getStatisticsLabel(), player.getStatisticsParams());
				// Opening the history pauses playback and sets pauseClicked before the popup is
				// shown.
				setPauseClicked(true);
				pauseClicked = true;
				if (player != null)
					MusicPlayer.getInstance().pause();
				updatePlayMode();
				historyAdapter.notifyDataSetChanged();
				// The x offset centres the popup on the screen width; the y offset is minus
				// 2520/1080 of the screen height, which moves it upward from the drop-down
				// position.
				historyPopup.showAsDropDown(MusicPublicBarView.this,
						(DensityUtils.getScreenWidth(context) - historyPopup.getWidth()) / 2,
						-DensityUtils.getScreenHeight(context) * 2520 / 1080);
				break;
			case R.id.relative_public_bar:
				break;
			case R.id.tv_close:
				historyPopup.dismiss();
				break;
			case R.id.tv_clean:
				// Clearing empties the player's history list and redraws the popup rows.
				MusicPlayer.getInstance().getHistoryList().clear();
				historyAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	public void setPauseClicked(Boolean pauseClicked) {
		this.pauseClicked = pauseClicked;
	}

	public boolean getPauseClicked() {
		return pauseClicked;
	}
}
