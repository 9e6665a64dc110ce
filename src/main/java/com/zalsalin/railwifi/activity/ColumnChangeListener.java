package com.zalsalin.railwifi.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * The music column gallery turned to another column: its title and text are shown above.
 */
class ColumnChangeListener implements AdapterView.OnItemSelectedListener {
	private final ListenMusicActivity activity;

	ColumnChangeListener(ListenMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.updateColumnHeader(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
