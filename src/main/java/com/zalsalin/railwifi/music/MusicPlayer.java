package com.zalsalin.railwifi.music;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.dao.PlayHistory;
import com.zalsalin.railwifi.data.AppConfigManager;
import com.zalsalin.railwifi.data.PlayHistoryManager;
import com.zalsalin.railwifi.event.PlayProgressEvent;
import com.zalsalin.railwifi.utils.DateFormatter;
import com.zalsalin.railwifi.utils.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import de.greenrobot.event.EventBus;

/**
 * The app's one audio player: a list of PlayBean played through MediaPlayer. Play modes: 1 in
 * order, 2 list loop, 3 single loop; shuffle mode 1 picks the next item at random. States: 0
 * idle, 1 playing, 2 paused, 3 stopped. Progress goes to the listeners and, as PlayProgressEvent,
 * to EventBus once a second; audio of the music hall (type 2) and variety (type 3) is kept as a
 * play record.
 */
public class MusicPlayer {

	public static final int STATE_IDLE = 0;
	public static final int STATE_PLAYING = 1;
	public static final int STATE_PAUSED = 2;
	public static final int STATE_STOPPED = 3;

	/** Start the first song without waiting for the user. */
	public static boolean autoPlay;
	/** Set when a network change paused the music. */
	public static boolean pausedByNetwork;

	private static MusicPlayer instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<WeakReference<MusicPlayListener>> listeners = new ArrayList<WeakReference<MusicPlayListener>>();
	private final ArrayList<PlayBean> historyList = new ArrayList<PlayBean>();
	private ArrayList<PlayBean> playList = new ArrayList<PlayBean>();
	private MediaPlayer mediaPlayer;
	private int index = -1;
	private int state = STATE_IDLE;
	private int playMode = 1;
	private int shuffleMode = 2;
	private int playType = 1;
	private int category;
	private int listType = 1;
	private boolean historyPlaying;
	private boolean active;
	private boolean started;
	private boolean keepPlaying = true;
	private boolean resumable = true;
	private boolean autoResume = true;
	private int pendingSeek;

	private final Runnable progressTask = new Runnable() {
		@Override
		public void run() {
			if (state == STATE_PLAYING) {
				int position = getCurrentPosition();
				int duration = getDuration();
				PlayBean bean = getCurrentBean();
				for (MusicPlayListener l : listeners()) {
					l.onPlayProgress(bean, position, duration);
					l.onMusicProgress(bean, position, duration);
				}
				EventBus.getDefault().post(new PlayProgressEvent(0, state, position,
						duration > 0 ? (int) (position * 200L / duration) : 0, 0));
				saveRecord(position);
				handler.postDelayed(this, 1000);
			}
		}
	};

	public static synchronized MusicPlayer getInstance() {
		if (instance == null) {
			instance = new MusicPlayer();
		}
		return instance;
	}

	/** Pause when the network changes to mobile data while the user wants a reminder for it. */
	public static boolean isPauseOnNetworkChange() {
		return AppConfigManager.getInstance().isMobileDataRemindOn();
	}

	/** On mobile data with the reminder on: ask before playing. */
	public static boolean needsMobileNetworkConfirm() {
		return NetworkUtils.isMobileNetwork(MainApplication.getAppContext()) && isPauseOnNetworkChange();
	}

	/** Continues a play record: its stored list, at the item it names, from its position. */
	public static void play(PlayHistory history, int type) {
		if (history == null || TextUtils.isEmpty(history.getList())) {
			return;
		}
		ArrayList<PlayBean> list = new Gson().fromJson(history.getList(), new TypeToken<ArrayList<PlayBean>>() {
		}.getType());
		if (list == null || list.isEmpty()) {
			return;
		}
		MusicPlayer player = getInstance();
		player.setPlayList(list, false);
		player.setPlayType(type);
		int at = 0;
		for (int i = 0; i < list.size(); i++) {
			if (TextUtils.equals(history.getMedia_id(), list.get(i).name)) {
				at = i;
			}
		}
		try {
			player.pendingSeek = Integer.parseInt(history.getPercent());
		} catch (Exception e) {
			player.pendingSeek = 0;
		}
		player.playAt(at);
	}

	// ---- listeners

	private List<MusicPlayListener> listeners() {
		List<MusicPlayListener> live = new ArrayList<MusicPlayListener>();
		for (int i = listeners.size() - 1; i >= 0; i--) {
			MusicPlayListener l = listeners.get(i).get();
			if (l == null) {
				listeners.remove(i);
			} else {
				live.add(0, l);
			}
		}
		return live;
	}

	public void addListener(MusicPlayListener listener) {
		if (listener != null && !listeners().contains(listener)) {
			listeners.add(new WeakReference<MusicPlayListener>(listener));
		}
	}

	public void addPlayListener(MusicPlayListener listener) { addListener(listener); }
	public void setListener(MusicPlayListener listener) { addListener(listener); }
	public void setPlayListener(MusicPlayListener listener) { addListener(listener); }

	public void removeListener(MusicPlayListener listener) {
		for (int i = listeners.size() - 1; i >= 0; i--) {
			MusicPlayListener l = listeners.get(i).get();
			if (l == null || l == listener) {
				listeners.remove(i);
			}
		}
	}

	private void setState(int newState) {
		state = newState;
		PlayBean bean = getCurrentBean();
		for (MusicPlayListener l : listeners()) {
			switch (newState) {
			case STATE_PLAYING:
				l.onPlayStarted(bean);
				l.onPlayStart(bean);
				l.onMusicStarted(bean);
				l.onMusicStart(bean);
				l.onStarted(bean);
				l.onPlay(bean);
				break;
			case STATE_PAUSED:
				l.onPlayPaused(bean);
				l.onPlayPause(bean);
				l.onMusicPaused(bean);
				l.onMusicPause(bean);
				l.onPaused(bean);
				l.onPause(bean);
				break;
			case STATE_STOPPED:
				l.onPlayStopped(bean);
				l.onPlayStop(bean);
				l.onMusicStopped(bean);
				l.onMusicStop(bean);
				l.onStop(bean);
				break;
			default:
				break;
			}
		}
		EventBus.getDefault().post(new PlayProgressEvent(1, newState, getCurrentPosition(), 0, 0));
		handler.removeCallbacks(progressTask);
		if (newState == STATE_PLAYING) {
			handler.post(progressTask);
		}
	}

	public void notifyResumed() {
		PlayBean bean = getCurrentBean();
		for (MusicPlayListener l : listeners()) {
			l.onPlayResumed(bean);
			l.onPlayResume(bean);
			l.onMusicResumed(bean);
			l.onMusicResume(bean);
		}
	}

	// ---- the list

	public void setPlayList(ArrayList<PlayBean> list, boolean fromHistory) {
		stop(false);
		playList = list == null ? new ArrayList<PlayBean>() : list;
		historyPlaying = fromHistory;
		index = playList.isEmpty() ? -1 : 0;
	}

	public ArrayList<PlayBean> getHistoryList() { return historyList; }
	public void clearHistory() { historyList.clear(); }
	public boolean isHistoryPlaying() { return historyPlaying; }
	/** 1 a single song, 2 a list of songs or the play history. */
	public int getListState() { return historyPlaying || playList.size() > 1 ? 2 : listType; }
	public void setListType(int listType) { this.listType = listType; }

	private int find(String id) {
		for (int i = 0; i < playList.size(); i++) {
			PlayBean bean = playList.get(i);
			if (id != null && (id.equals(bean.id) || id.equals(bean.musicId))) {
				return i;
			}
		}
		return -1;
	}

	public void setCurrentId(String id) {
		int at = find(id);
		if (at >= 0) {
			index = at;
		}
	}

	public void select(String id) {
		setCurrentId(id);
	}

	public void setCurrentSong(String id) {
		setCurrentId(id);
	}

	public PlayBean getCurrentBean() {
		return index >= 0 && index < playList.size() ? playList.get(index) : null;
	}

	public String getCurrentId() {
		PlayBean bean = getCurrentBean();
		return bean == null ? null : bean.id;
	}

	public String getPlayingId() { return getCurrentId(); }
	public String getCurrentMusicId() { return getCurrentId(); }

	public String getCurrentMediaId() {
		PlayBean bean = getCurrentBean();
		return bean == null ? "" : bean.mediaId;
	}

	public String getMusicName() {
		PlayBean bean = getCurrentBean();
		return bean == null ? null : bean.name;
	}

	/** The programme's name, else the item's. */
	public String getTitle() {
		PlayBean bean = getCurrentBean();
		if (bean == null) return null;
		return TextUtils.isEmpty(bean.roomName) ? bean.name : bean.roomName;
	}

	public int getPosition() { return index; }

	// ---- modes and flags

	public int getPlayMode() { return playMode; }
	public void setPlayMode(int mode) { playMode = mode; }
	public void setMode(int mode) { setPlayMode(mode); }
	public void setLoopMode(int mode) { setPlayMode(mode); }
	public void setRepeatMode(int mode) { setPlayMode(mode); }
	public void setCycleMode(int mode) { setPlayMode(mode); }
	public void setShuffleMode(int mode) { shuffleMode = mode; }
	public void setRandomMode(int mode) { setShuffleMode(mode); }

	/** 1 music, 2 music hall, 3 variety audio. */
	public int getPlayType() { return playType; }
	public void setPlayType(int type) { playType = type; }
	public int getModuleType() { return playType; }
	public int getPlayListType() { return playType; }
	public int getCategory() { return category; }
	public void setCategory(int category) { this.category = category; }

	public String getStatisticsLabel() { return String.valueOf(playType); }
	public String getStatisticsParams() { return getCurrentId(); }

	public boolean isActive() { return active; }
	public boolean isPlayerActive() { return active; }
	public void setActive(boolean active) { this.active = active; }
	public boolean isStarted() { return started; }
	public void setAutoPlay(boolean auto) { autoPlay = auto; }
	public void setKeepPlaying(boolean keep) { keepPlaying = keep; }
	public void setResumable(boolean resumable) { this.resumable = resumable; }
	public void setAutoResume(boolean autoResume) { this.autoResume = autoResume; }

	public int getPlayState() { return state; }
	public int getPlayStatus() { return state; }
	public int getState() { return state; }
	public int getServiceState() { return state; }
	public Boolean isPlaying() { return state == STATE_PLAYING; }
	public boolean canPause() { return state == STATE_PLAYING; }

	// ---- playing

	public void play() {
		play(state != STATE_PAUSED);
	}

	/** From the start of the current item, or (false) going on where it was paused. */
	public void play(boolean restart) {
		if (!restart && state == STATE_PAUSED) {
			resume();
		} else {
			playAt(index < 0 ? 0 : index);
		}
	}

	public void play(String id) {
		int at = find(id);
		if (at >= 0) {
			playAt(at);
		}
	}

	public boolean playById(String id) {
		int at = find(id);
		if (at < 0) {
			return false;
		}
		playAt(at);
		return true;
	}

	public void playCurrent() { play(true); }

	public void start() {
		if (state == STATE_PAUSED) {
			resume();
		} else if (state != STATE_PLAYING) {
			play(true);
		}
	}

	public void playAt(int position) {
		if (position < 0 || position >= playList.size()) {
			return;
		}
		releasePlayer();
		index = position;
		final PlayBean bean = playList.get(position);
		bean.occurTime = DateFormatter.format(new Date(), "HH:mm");
		historyList.remove(bean);
		historyList.add(0, bean);
		active = true;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				for (MusicPlayListener l : listeners()) {
					l.onPrepared(bean);
					l.onPlayPrepared(bean);
				}
				if (pendingSeek > 0) {
					mp.seekTo(pendingSeek);
					pendingSeek = 0;
				}
				mp.start();
				started = true;
				setState(STATE_PLAYING);
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				for (MusicPlayListener l : listeners()) {
					l.onPlayComplete(bean);
					l.onCompletion(bean);
					l.onPlayCompleted(bean, getCurrentPosition(), getDuration());
				}
				onItemCompleted();
			}
		});
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				for (MusicPlayListener l : listeners()) {
					l.onPlayError(bean);
					l.onPlayError(bean, what, extra);
					l.onError(bean, what, extra);
					l.onMusicError(bean, what, extra);
				}
				setState(STATE_STOPPED);
				return true;
			}
		});
		try {
			mediaPlayer.setDataSource(bean.path);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			for (MusicPlayListener l : listeners()) {
				l.onPlayError(bean);
				l.onPlayError(bean, 0, 0);
				l.onError(bean, 0, 0);
				l.onMusicError(bean, 0, 0);
			}
			setState(STATE_STOPPED);
		}
	}

	private int nextIndex(boolean forward) {
		if (playList.isEmpty()) return -1;
		if (shuffleMode == 1) return new Random().nextInt(playList.size());
		int next = index + (forward ? 1 : -1);
		if (next >= playList.size()) return playMode == 1 ? -1 : 0;
		if (next < 0) return playMode == 1 ? -1 : playList.size() - 1;
		return next;
	}

	private void onItemCompleted() {
		int next = playMode == 3 ? index : nextIndex(true);
		if (next < 0) {
			setState(STATE_STOPPED);
			return;
		}
		for (MusicPlayListener l : listeners()) {
			l.onPlayNext(playList.get(next));
		}
		playAt(next);
	}

	public void playNext() {
		int next = nextIndex(true);
		playAt(next < 0 ? 0 : next);
	}

	public void playPrevious() {
		int previous = nextIndex(false);
		playAt(previous < 0 ? playList.size() - 1 : previous);
	}

	public void pause() {
		if (state == STATE_PLAYING && mediaPlayer != null) {
			mediaPlayer.pause();
			setState(STATE_PAUSED);
		}
	}

	public void resume() {
		if (state == STATE_PAUSED && mediaPlayer != null) {
			mediaPlayer.start();
			setState(STATE_PLAYING);
			notifyResumed();
		}
	}

	public void setPlaying(boolean playing) {
		if (playing) {
			resume();
		} else {
			pause();
		}
	}

	/** Stops before another item is chosen; the list and position stay. */
	public void prepareSwitch() {
		stop(false);
	}

	public void stop() {
		stop(true);
	}

	/** Stops playing; notify false stops quietly. */
	public void stop(boolean notify) {
		releasePlayer();
		if (state != STATE_IDLE && state != STATE_STOPPED) {
			if (notify) {
				setState(STATE_STOPPED);
			} else {
				state = STATE_STOPPED;
				handler.removeCallbacks(progressTask);
			}
		}
	}

	public void reset() {
		stop(true);
		index = playList.isEmpty() ? -1 : 0;
	}

	public void release() {
		stop(true);
		active = false;
		started = false;
	}

	private void releasePlayer() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.release();
			} catch (Exception e) {
			}
			mediaPlayer = null;
		}
	}

	public void seekTo(int millis) {
		if (mediaPlayer != null && state != STATE_IDLE && state != STATE_STOPPED) {
			mediaPlayer.seekTo(millis);
		}
	}

	public int getDuration() {
		try {
			return mediaPlayer != null && started ? mediaPlayer.getDuration() : 0;
		} catch (Exception e) {
			return 0;
		}
	}

	public int getCurrentPosition() {
		try {
			return mediaPlayer != null && started ? mediaPlayer.getCurrentPosition() : 0;
		} catch (Exception e) {
			return 0;
		}
	}

	/** Music hall (23) and variety (25) audio is kept as a play record to continue later. */
	private void saveRecord(int position) {
		PlayBean bean = getCurrentBean();
		if (bean == null || (playType != 2 && playType != 3)) {
			return;
		}
		PlayHistory history = new PlayHistory();
		history.setMedia_id(bean.name);
		history.setMedia_type(playType == 2 ? 23 : 25);
		history.setName(TextUtils.isEmpty(bean.roomName) ? bean.name : bean.roomName);
		history.setImg_path(bean.imgPath);
		history.setSrc_url(bean.mediaId);
		history.setData("0");
		history.setList(new Gson().toJson(playList));
		history.setPercent(String.valueOf(position));
		history.setTotaltime(String.valueOf(getDuration()));
		history.setIs_over(false);
		history.setTs(System.currentTimeMillis());
		PlayHistoryManager.getInstance().save(history);
	}
}
