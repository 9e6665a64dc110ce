package com.zalsalin.railwifi.music;

/**
 * Told of the music player's state. The screens name the callbacks differently, so each event is
 * offered under all of its names; a screen overrides the ones it uses. Returning true is unused.
 */
public interface MusicPlayListener {

	default boolean onPrepared(PlayBean bean) { return false; }
	default boolean onPlayPrepared(PlayBean bean) { return false; }

	default boolean onPlayStarted(PlayBean bean) { return false; }
	default boolean onPlayStart(PlayBean bean) { return false; }
	default boolean onMusicStarted(PlayBean bean) { return false; }
	default boolean onMusicStart(PlayBean bean) { return false; }
	default boolean onStarted(PlayBean bean) { return false; }
	default boolean onPlay(PlayBean bean) { return false; }

	default boolean onPlayPaused(PlayBean bean) { return false; }
	default boolean onPlayPause(PlayBean bean) { return false; }
	default boolean onMusicPaused(PlayBean bean) { return false; }
	default boolean onMusicPause(PlayBean bean) { return false; }
	default boolean onPaused(PlayBean bean) { return false; }
	default boolean onPause(PlayBean bean) { return false; }

	default boolean onPlayResumed(PlayBean bean) { return false; }
	default boolean onPlayResume(PlayBean bean) { return false; }
	default boolean onMusicResumed(PlayBean bean) { return false; }
	default boolean onMusicResume(PlayBean bean) { return false; }

	default boolean onPlayStopped(PlayBean bean) { return false; }
	default boolean onPlayStop(PlayBean bean) { return false; }
	default boolean onMusicStopped(PlayBean bean) { return false; }
	default boolean onMusicStop(PlayBean bean) { return false; }
	default boolean onStop(PlayBean bean) { return false; }

	default boolean onPlayComplete(PlayBean bean) { return false; }
	default boolean onCompletion(PlayBean bean) { return false; }

	default boolean onPlayNext(PlayBean bean) { return false; }

	/** Position and duration in ms. */
	default boolean onPlayProgress(PlayBean bean, int position, int duration) { return false; }
	default boolean onMusicProgress(PlayBean bean, int position, int duration) { return false; }
	default boolean onPlayCompleted(PlayBean bean, int position, int duration) { return false; }

	default boolean onPlayError(PlayBean bean) { return false; }
	default boolean onPlayError(PlayBean bean, int what, int extra) { return false; }
	default boolean onError(PlayBean bean, int what, int extra) { return false; }
	default boolean onMusicError(PlayBean bean, int what, int extra) { return false; }

}
