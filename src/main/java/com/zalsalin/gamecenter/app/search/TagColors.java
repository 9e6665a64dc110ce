package com.zalsalin.gamecenter.app.search;

/** Text colours of the hot-word tags, used in turn. */
class TagColors {
	static final String[] COLORS = new String[] { "#F07521", "#1E88E5", "#43A047", "#E53935", "#8E24AA", "#00897B",
			"#FB8C00", "#3949AB", "#C0CA33", "#6D4C41" };
}
