package com.zalsalin.railwifi.activity;

/** Joke home entry 图文开心: the funny pictures (tab 3). */
class PhotoFunnyClickListener extends JokeEntryClickListener {

	PhotoFunnyClickListener(JokeActivity activity) {
		super(activity, 3, "joke_photofunny");
	}
}
