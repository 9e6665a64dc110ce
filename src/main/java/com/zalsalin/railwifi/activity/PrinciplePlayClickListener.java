package com.zalsalin.railwifi.activity;

/** Joke home entry 摇头娃娃: the hot videos (tab 1). */
class PrinciplePlayClickListener extends JokeEntryClickListener {

	PrinciplePlayClickListener(JokeActivity activity) {
		super(activity, 1, "joke_principle");
	}
}
