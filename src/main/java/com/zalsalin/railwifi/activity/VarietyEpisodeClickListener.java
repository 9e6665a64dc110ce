package com.zalsalin.railwifi.activity;

import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.music.PlayBean;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.StatisticsUtils;

import java.util.ArrayList;

/**
 * Tap on an episode of a variety show: an audio show plays its episodes from that one (player category 3); a video
 * show opens the episode in the video player with its play record.
 */
class VarietyEpisodeClickListener implements AdapterView.OnItemClickListener {
	private final VarietyDetailsActivity activity;

	VarietyEpisodeClickListener(VarietyDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GsonResponseObject.VarietyDetailsPaths[] paths = activity.episodePaths;
		if (paths == null || position < 0 || position >= paths.length || activity.detailResp == null) {
			return;
		}
		GsonResponseObject.VarietyDetailsPaths episode = paths[position];
		if (activity.varietyType == 0) {
			ArrayList<PlayBean> playlist = new ArrayList<PlayBean>();
			for (GsonResponseObject.VarietyDetailsPaths p : paths) {
				playlist.add(new PlayBean(p.videoid, p.videopath, p.videolength, p.videoname, "", activity.mediaId,
						activity.title, 3, activity.detailResp.img_path));
			}
			MusicPlayer player = MusicPlayer.getInstance();
			player.reset();
			activity.hideHomeMusicBar();
			player.setPlayList(playlist, false);
			player.setCategory(3);
			player.setPlayMode(1);
			player.setRepeatMode(2);
			player.setListener(activity);
			player.select(episode.videoid);
			player.play();
			activity.isPlayingHere = true;
			activity.pausedByUser = false;
			activity.nameText.setText(episode.videoname);
			activity.timeText.setText(episode.videolength);
			activity.updatePlayButton();
			activity.updateEpisodeSelection();
		} else {
			ZalsalinVideoPlayer.startPlay(activity, episode.videopath,
					new Gson().toJson(activity.buildEpisodeHistory(position)), "25");
		}
		StatisticsUtils.trackEventWithType(activity, "varietyradio_play", activity.mediaId, "25");
	}
}
