/*
 * Holds the four views of one favourite row for reuse.
 */
package com.zalsalin.railwifi.adapter;

import android.widget.TextView;
import android.widget.ToggleButton;

class FavouriteHolder {
	TextView tvName;
	TextView tvSource;
	ToggleButton tbFav;
	TextView tvAuthor;
}
