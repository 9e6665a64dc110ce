package com.zalsalin.railwifi.activity;

/** Joke home entry 音乐大厅: the sound jokes (tab 2). */
class MusicHallClickListener extends JokeEntryClickListener {

	MusicHallClickListener(JokeActivity activity) {
		super(activity, 2, "joke_musichall");
	}
}
